/*
 * An immutable pair of a part of speech and its meaning, which StringUtil joins into one string
 * and splits back.
 */
package common.xmlParser.net;

/**
 * 释义：词性和它的意思
 */
public class Explanations {
	private String wordType;
	private String wordMeaning;

	public Explanations(String wordType, String wordMeaning) {
		this.wordType = wordType;
		this.wordMeaning = wordMeaning;
	}
	public String getWordType() {
		return wordType;
	}
	public String getWordMeaning() {
		return wordMeaning;
	}
}
