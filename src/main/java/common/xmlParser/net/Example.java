/*
 * An immutable pair of an English sentence and its translation. BaseParser passes empty strings,
 * not null, for missing parts.
 */
package common.xmlParser.net;

/**
 * 例句：英文句子和它的翻译
 */
public class Example {
	private String englishSentence;
	private String translateSentence;

	public Example(String englishSentence, String translateSentence) {
		this.englishSentence = englishSentence;
		this.translateSentence = translateSentence;
	}
	public String getEnglishSentence() {
		return englishSentence;
	}
	public String getTranslateSentence() {
		return translateSentence;
	}
}
