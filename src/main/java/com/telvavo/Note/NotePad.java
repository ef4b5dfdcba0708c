/*
 * Defines the provider authority and the notes table URI used by the note lookups and by the
 * tests' provider registration.
 */
package com.telvavo.Note;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 记事本程序的数据约定：notes表（_id, title, note, created, modified）
 */
public final class NotePad {
	public static final String AUTHORITY = "com.telvavo.Note.NotePad";

	public static final class Notes implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/notes");
	}
}
