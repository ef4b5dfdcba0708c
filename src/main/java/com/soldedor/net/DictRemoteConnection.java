package com.soldedor.net;

import android.net.Uri;

import common.connection.net.IRemoteConnection;

public class DictRemoteConnection implements IRemoteConnection{
	private final String baseUrl = "http://dict-co.iciba.com/api/dictionary.php?w=";
	private final String coding = "UTF-8";
	public String getConnectionURI(String searchCondition) {
		// The search term is URL-encoded (UTF-8), so spaces, '&', '#' and non-ASCII letters stay in w.
		return baseUrl+Uri.encode(searchCondition);
	}
	public String getCoding(){
		return coding;
	}
}
