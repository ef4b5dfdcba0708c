/*
 * Fetches XML over HTTP inside the constructor and keeps only the document's root element. Any
 * connection or parse error is printed and leaves root null, so callers must check getRoot before
 * handing the element to BaseParser.
 */
package common.xmlParser.net;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * 取回uri处的XML并解析
 */
public class AndroidXMLParser {
	private Element root;

	public AndroidXMLParser(String uri) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			InputStream in = conn.getInputStream();
			try {
				root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(in).getDocumentElement();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			root = null;
		}
	}
	/**
	 * 根元素，取回或解析失败时为null
	 */
	public Element getRoot() {
		return root;
	}
}
