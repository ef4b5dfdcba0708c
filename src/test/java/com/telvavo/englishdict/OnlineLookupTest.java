/*
 * Runs MainActivity against a local DictServer. A word missing from the dictionary is fetched,
 * shown, stored and then served from the database. Voices are downloaded by DownVoiceService into
 * the dictionary folder. Offline or failed lookups show a message and add nothing to the word
 * table. The server starts and stops around each test, and the HTTP proxy properties are cleared
 * afterwards.
 */
package com.telvavo.englishdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.soldedor.service.DownVoiceService;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.DictServer;

public class OnlineLookupTest extends DictTestBase {
	private DictServer server;

	@Before
	public void startServer() throws Exception {
		server = DictServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private String stored(String table, String column, String word) {
		SQLiteDatabase db = dictionary();
		Cursor c = db.rawQuery("SELECT " + column + " FROM " + table + " WHERE word = ?", new String[]{word});
		// This returns absent when no row matches and null when the column holds SQL NULL, so the
		// two cases can be told apart.
		String value = c.moveToFirst() ? String.valueOf(c.getString(0)) : "absent";
		c.close();
		db.close();
		return value;
	}

	@Test
	public void wordFromServerIsShownStoredAndReadBackLocally() throws Exception {
		start();
		search("school");
		assertEquals("school", text(R.id.wordTextView));
		assertEquals("[skuːl]", text(R.id.pronTextView));
		assertEquals("n.  学校；学院\nv.  教育，训练", text(R.id.meanTextView));
		assertEquals("We walk to school every day.\n我们每天走路去上学。\n\n", text(R.id.examplesTextView));
		// The stored example keeps the em tag that the display strips.
		assertEquals("We walk to <em>school</em> every day._____我们每天走路去上学。", stored("word_table", "examples", "school"));
		controller.pause().resume();
		assertEquals("school", listed());

		search("school");
		// Only one request was made in total, because the second search was answered from the
		// database.
		assertEquals(1, server.requests);
		assertEquals("n.  学校；学院\nv.  教育，训练", text(R.id.meanTextView));

		search("ice cream");
		assertEquals("n.  冰淇淋", text(R.id.meanTextView));

		search("zzzq");
		assertEquals("zzzq", text(R.id.wordTextView));
		assertEquals("", text(R.id.meanTextView));
		// A word the server knows nothing about is stored with a null meaning.
		assertEquals("null", stored("word_table", "mean", "zzzq"));
		start();
		// After a fresh start that row is gone.
		assertEquals("absent", stored("word_table", "mean", "zzzq"));
	}

	@Test
	public void voiceIsDownloadedIntoDictionaryFolderAndPlayed() throws Exception {
		new File(dictFolder, "enVoices.bin").createNewFile();
		storeWord("ant", "ænt", String.valueOf((300L << 24) | 50), "n.蚂蚁", null);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		start();
		search("apple");
		// Looking up a word from the server also starts DownVoiceService, which the test then runs
		// by hand.
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownVoiceService.class.getName(), download.getComponent().getClassName());
		Robolectric.buildService(DownVoiceService.class, download).create().startCommand(0, 1);
		File mp3 = new File(dictFolder, "enVoices/apple.mp3");
		long size = DictServer.class.getResource("voices/apple.mp3").openConnection().getContentLengthLong();
		// Polls up to 250 times at 20 ms, about 5 seconds, until the file reaches the resource's
		// size, because the copy finishes after startCommand returns.
		for (int i = 0; i < 250 && mp3.length() != size; i++) {
			Thread.sleep(20);
		}
		assertEquals(size, mp3.length());

		search("apple");
		activity.findViewById(R.id.pronounceButton).performClick();
		java.lang.reflect.Field voiceSize = MainActivity.class.getDeclaredField("voiceSize");
		voiceSize.setAccessible(true);
		assertEquals(size, voiceSize.get(activity));
		search("ant");
		java.lang.reflect.Field voiceFile = MainActivity.class.getDeclaredField("mFile");
		voiceFile.setAccessible(true);
		// Searching ant leaves mFile open on the empty enVoices.bin.
		assertEquals(0, ((java.io.RandomAccessFile) voiceFile.get(activity)).length());

		// A voice name that climbs out of the voice folder must not produce a file next to it.
		download.putExtra("voiceName", "../outside");
		Robolectric.buildService(DownVoiceService.class, download).create().startCommand(0, 2);
		Thread.sleep(300);
		assertFalse(new File(dictFolder, "outside.mp3").exists());
		// a sticky restart after the process died brings no intent
		Robolectric.buildService(DownVoiceService.class).create().get().onStartCommand(null, 0, 3);
	}

	@Test
	public void noNetworkOrNoAnswerIsToldAndNotStored() throws Exception {
		start();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network the lookup stops at the network check and shows a message to the
		// user.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		search("teacher");
		assertEquals("无网络连接, 无法查询单词", ShadowToast.getTextOfLatestToast());
		assertEquals("absent", stored("word_table", "word", "teacher"));

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// With the server stopped the fetch fails, the panel stays hidden, and the word is
		// recorded only in the error table.
		server.stop();
		search("teacher");
		assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
		assertFalse(panelShown());
		assertEquals("absent", stored("word_table", "word", "teacher"));
		assertEquals("teacher", stored("error_word_table", "word", "teacher"));
	}
}
