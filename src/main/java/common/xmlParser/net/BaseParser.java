/*
 * Turns a parsed dictionary reply into a WordStructure. Single values come from the first matching
 * element anywhere under the root. Each pos and acceptation pair makes one meaning line, and each
 * sent element becomes an Example. Nested tags such as em are kept in the text, so they reach the
 * stored examples.
 */
package common.xmlParser.net;

import com.soldedor.WordStructure;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 解析词典服务器的回复：<dict>下的key, ps, pron, pos/acceptation 和 sent(orig, trans)
 */
public class BaseParser {
	private Element root;

	public BaseParser(Element root) {
		this.root = root;
	}

	public WordStructure getWordStructure() {
		WordStructure wordStructure = new WordStructure();
		wordStructure.setWord(first(root, "key"));
		wordStructure.setPronounce(first(root, "ps"));
		wordStructure.setVoice(first(root, "pron"));

		// 每对pos和acceptation是一行释义
		NodeList pos = root.getElementsByTagName("pos");
		NodeList acceptation = root.getElementsByTagName("acceptation");
		StringBuffer meaning = new StringBuffer();
		// The loop counts acceptation elements, so extra pos entries are dropped and a missing pos
		// leaves its line with only the meaning. For example, pos n. and v. with a single
		// acceptation give one line, n. plus that meaning.
		for (int i = 0; i < acceptation.getLength(); i++) {
			if (meaning.length() > 0) {
				meaning.append("\n");
			}
			if (i < pos.getLength()) {
				meaning.append(text(pos.item(i)));
			}
			meaning.append(text(acceptation.item(i)));
		}
		// With no acceptation elements the meaning is null rather than an empty string.
		wordStructure.setMeaning(meaning.length() > 0 ? meaning.toString() : null);

		List<Example> list = new ArrayList<Example>();
		NodeList sent = root.getElementsByTagName("sent");
		for (int i = 0; i < sent.getLength(); i++) {
			Element element = (Element) sent.item(i);
			String orig = first(element, "orig"), trans = first(element, "trans");
			// A missing orig or trans becomes an empty string, so Example never receives null from
			// here.
			list.add(new Example(orig == null ? "" : orig, trans == null ? "" : trans));
		}
		wordStructure.setListExample(list);
		return wordStructure;
	}

	/** 第一个名为name的元素的文字，没有时为null */
	private static String first(Element parent, String name) {
		NodeList list = parent.getElementsByTagName(name);
		return list.getLength() == 0 ? null : text(list.item(0));
	}

	/** 元素的文字，子元素（如<em>）保留其标记 */
	private static String text(Node node) {
		StringBuffer buffer = new StringBuffer();
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				buffer.append("<" + child.getNodeName() + ">" + text(child) + "</" + child.getNodeName() + ">");
			} else {
				buffer.append(child.getNodeValue());
			}
		}
		return buffer.toString().trim();
	}
}
