/*
 * Maps a search condition to the URL that the lookup fetches.
 */
package common.connection.net;

/**
 * 远程服务器：给出查询条件对应的地址
 */
public interface IRemoteConnection {
	public String getConnectionURI(String searchCondition);
}
