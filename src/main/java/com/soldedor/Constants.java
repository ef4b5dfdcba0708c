/*
 * Shared names for the word cache: the database file, the voice file name, the word_table schema
 * and its column names, and two list separators.
 */
package com.soldedor;

public interface Constants {
	public static String SAVE_WORD_DB = "dictionary.db";
	public static String VOICE_PATH = "enVoices.bin";
	public static String SQL_CREATE_TABLE_WORD_TABLE = "CREATE TABLE IF NOT EXISTS word_table(word TEXT PRIMARY KEY,pron TEXT,voice TEXT,mean TEXT,examples TEXT);";
	public static String WORD_TABLE = "word_table";
	public static String WORD = "word";
	public static String PRON = "pron";
	public static String VOICE = "voice";
	public static String MEAN = "mean";
	public static String EXAMPLE = "examples";
	/**
	 * SPLIT_ENG_CH joins the two halves of one entry, and SPLIT_EXAMPLE separates entries;
	 * StringUtil writes and splits with both.
	 */
	public static String SPLIT_ENG_CH = "_____";
	public static String SPLIT_EXAMPLE = "-----";
}
