/*
 * Holds one dictionary entry as mutable fields with getters and setters. BaseParser fills it from
 * a server reply and DBHelper.getDBWord fills it from a stored row, so any field can be null when
 * that source lacked the part.
 */
package com.soldedor;

import common.xmlParser.net.Example;

import java.util.List;

/**
 * 单词条目：单词、音标、发音、释义和例句
 */
public class WordStructure {
	private String word;
	private String pronounce;
	private String voice;
	private String meaning;
	private List<Example> listExample;

	public String getWord() {
		return word;
	}
	public void setWord(String word) {
		this.word = word;
	}
	public String getPronounce() {
		return pronounce;
	}
	public void setPronounce(String pronounce) {
		this.pronounce = pronounce;
	}
	public String getVoice() {
		return voice;
	}
	public void setVoice(String voice) {
		this.voice = voice;
	}
	public String getMeaning() {
		return meaning;
	}
	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}
	public List<Example> getListExample() {
		return listExample;
	}
	public void setListExample(List<Example> listExample) {
		this.listExample = listExample;
	}
}
