/*
 * Downloads a URL into a file through HttpURLConnection and reports the outcome as 0 or -1 instead
 * of throwing.
 */
package common.connection.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {
	/**
	 * 把url的内容保存为folder/fileName，必要时创建文件夹
	 * @return 0 成功，-1 失败
	 */
	public int downFile(String url, String folder, String fileName) {
		File dir = new File(folder);
		File file = new File(dir, fileName);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			// The folder is created only after the server answers 200, so a refused request leaves
			// no new folders.
			dir.mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int length;
				while ((length = in.read(buffer)) != -1) {
					out.write(buffer, 0, length);
				}
			} finally {
				out.close();
				in.close();
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including one in the middle of the copy, removes the partly written
			// file before returning -1.
			file.delete();
			return -1;
		}
	}
}
