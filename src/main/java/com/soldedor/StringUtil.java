/*
 * Converts lists of examples or explanations into one delimited string for a TEXT column, and
 * back. Each item is written as its first part, SPLIT_ENG_CH, then its second part, with
 * SPLIT_EXAMPLE between items; parsing splits on the same markers.
 */
package com.soldedor;

import common.xmlParser.net.Example;
import common.xmlParser.net.Explanations;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {
	/**
	 * Returns null for a null list and "" for an empty one; for example, items (a,b) and (c,d)
	 * give a_____b-----c_____d.
	 */
	public static String exampleList2String(List<Example> list){
		if(list != null){
			StringBuffer buffer = new StringBuffer();
			for(int i=0;i<list.size();i++){
				Example example = list.get(i);
				String engSentence = example.getEnglishSentence();
				String chinSentence = example.getTranslateSentence();
				buffer.append(engSentence);
				buffer.append(Constants.SPLIT_ENG_CH);
				buffer.append(chinSentence);
				buffer.append(Constants.SPLIT_EXAMPLE);
			}
			String sentence = buffer.toString();
			int len = sentence.length(), splitLen = Constants.SPLIT_EXAMPLE.length();
			// Cuts the SPLIT_EXAMPLE appended after the last item; only an empty list leaves the
			// string shorter than the separator.
			if(len >= splitLen){
				sentence = sentence.substring(0, len-splitLen);
			}
			return sentence;
		}
		return null;
	}
	/**
	 * Uses the same format as exampleList2String, with word type and meaning in place of the two
	 * sentences.
	 */
	public static String explanationsList2String(List<Explanations> list){
		if(list != null){
			StringBuffer buffer = new StringBuffer();
			for(int i=0;i<list.size();i++){
				Explanations explanation = list.get(i);
				String wordType = explanation.getWordType();
				String wordMeaning = explanation.getWordMeaning();
				buffer.append(wordType);
				buffer.append(Constants.SPLIT_ENG_CH);
				buffer.append(wordMeaning);
				buffer.append(Constants.SPLIT_EXAMPLE);
			}
			String sentence = buffer.toString();
			int len = sentence.length(), splitLen = Constants.SPLIT_EXAMPLE.length();
			if(len >= splitLen){
				sentence = sentence.substring(0, len-splitLen);
			}
			return sentence;
		}
		return null;
	}
	/**
	 * Returns null for null or blank input. It splits items on SPLIT_EXAMPLE, then each item on
	 * SPLIT_ENG_CH, and keeps only items with exactly two parts; e.g. a_____b-----c gives one
	 * Example (a,b), and an extra separator or empty second part drops the item.
	 */
	public static List<Example> string2listExample(String exampleStr){
		if(exampleStr == null || exampleStr.trim().length() == 0){
			return null;
		}
		String sentences[] = exampleStr.split(Constants.SPLIT_EXAMPLE);
		List<Example> list = new ArrayList<Example>();
		for(int i=0;i<sentences.length;i++){
			String single[] = sentences[i].split(Constants.SPLIT_ENG_CH);
			if(single.length == 2){
				Example example = new Example(single[0], single[1]);
				list.add(example);
			}
		}
		return list;
	}
	/**
	 * Reverses explanationsList2String with the same two-part filter.
	 */
	public static List<Explanations> string2listExplanations(String explanations){
		if(explanations == null || explanations.trim().length() == 0){
			return null;
		}
		String sentences[] = explanations.split(Constants.SPLIT_EXAMPLE);
		List<Explanations> list = new ArrayList<Explanations>();
		for(int i=0;i<sentences.length;i++){
			String single[] = sentences[i].split(Constants.SPLIT_ENG_CH);
			if(single.length == 2){
				Explanations explanation = new Explanations(single[0], single[1]);
				list.add(explanation);
			}
		}
		return list;
	}
}
