package com.soldedor.net;

import common.connection.net.IRemoteConnection;

public class DictRemoteConnection implements IRemoteConnection{
	private final String baseUrl = "http://dict-co.iciba.com/api/dictionary.php?w=";
	private final String coding = "UTF-8";
	public String getConnectionURI(String searchCondtion) {
		// The search term is appended without URL encoding.
		return baseUrl+searchCondtion;
	}
	public String getCoding(){
		return coding;
	}
}
