/*
 * Holds one note query cursor in a static field that several classes read.
 */
package com.telvavo.Note;

import android.database.Cursor;

/**
 * 记事本的查询结果，StorageSet、DisplaySet和MainActivity共用
 */
public class NotePadProvider {
	public static Cursor cur;
}
