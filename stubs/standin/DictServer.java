/*
 * Serves fake dictionary replies over local HTTP. Each words.txt line holds a word, its phonetic,
 * pos=meaning items and orig=trans sentences, with tabs between fields and | between items;
 * answerWord turns a w= query into a <dict> reply, and adds a <pron> link only when
 * voices/<word>.mp3 exists.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the online dictionary server, which can't be reached here: a small HTTP server on
 * 127.0.0.1 that answers /api/dictionary.php?w=WORD with a <dict> reply built from words.txt
 * beside this file, and serves voices/<word>.mp3 at the <pron> URL it gives. An unknown word
 * gets a <dict> holding its <key> alone. start() makes it the JVM's HTTP proxy, so the app's
 * fixed server URL reaches it.
 */
public class DictServer {
	private final HttpServer server;
	private final Map<String, String[]> words = new HashMap<String, String[]>();
	/** how many dictionary requests it has answered; written by the server's thread */
	public volatile int requests;

	public static DictServer start() throws IOException {
		DictServer dictServer = new DictServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(dictServer.server.getAddress().getPort()));
		return dictServer;
	}

	private DictServer() throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				DictServer.class.getResourceAsStream("words.txt"), "UTF-8"));
		for (String line; (line = reader.readLine()) != null;) {
			if (!line.startsWith("#")) {
				String[] entry = line.split("\t");
				words.put(entry[0], entry);
			}
		}
		reader.close();
		// Port 0 makes the system pick a free port, which start() then publishes as the proxy
		// port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/dictionary.php", this::answerWord);
		server.createContext("/voice/", this::answerVoice);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void answerWord(HttpExchange exchange) throws IOException {
		requests++;
		String query = exchange.getRequestURI().getRawQuery();
		String word = URLDecoder.decode(query == null ? "" : query.replaceFirst("^w=", ""), "UTF-8");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<dict>\n");
		xml.append(element("key", word));
		String[] entry = words.get(word);
		if (entry != null) {
			xml.append(element("ps", entry[1]));
			if (DictServer.class.getResource("voices/" + word + ".mp3") != null) {
				xml.append(element("pron", "http://127.0.0.1:" + server.getAddress().getPort() + "/voice/" + word + ".mp3"));
			}
			for (String meaning : entry[2].split("\\|")) {
				String[] pair = meaning.split("=", 2);
				xml.append(element("pos", pair[0])).append(element("acceptation", pair[1]));
			}
			for (String sentence : entry[3].split("\\|")) {
				String[] pair = sentence.split("=", 2);
				xml.append("<sent>").append(element("orig", pair[0])).append(element("trans", pair[1])).append("</sent>\n");
			}
		}
		send(exchange, 200, xml.append("</dict>\n").toString().getBytes("UTF-8"));
	}

	private void answerVoice(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/voice/".length());
		InputStream in = name.contains("/") ? null : DictServer.class.getResourceAsStream("voices/" + name);
		if (in == null) {
			send(exchange, 404, new byte[0]);
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		in.close();
		send(exchange, 200, out.toByteArray());
	}

	private static String element(String name, String text) {
		return "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">\n";
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
