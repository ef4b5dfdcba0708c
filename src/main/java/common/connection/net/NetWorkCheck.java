/*
 * Reports whether a network is connected. A missing ConnectivityManager and a missing active
 * network both count as offline, so callers can skip the remote lookup.
 */
package common.connection.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkCheck {
	/**
	 * 设备有已连接的网络时返回true
	 */
	public static boolean checkNetWorkStatus(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
