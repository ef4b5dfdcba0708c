/*
 * Checks how entries in the notes provider steer MainActivity. Path notes choose the storage root
 * that holds the dictionary, and screen width and height notes set the size DisplaySet uses to
 * scale widget margins. Notes are inserted through the content resolver before start. DisplaySet
 * keeps its first instance, so the tests reset it by reflection.
 */
package com.telvavo.englishdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.telvavo.Note.DisplaySet;
import com.telvavo.Note.NotePad;

import common.util.db.DBHelper;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class NoteSettingsTest extends DictTestBase {
	private void note(String title, String text) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("note", text);
		RuntimeEnvironment.getApplication().getContentResolver().insert(NotePad.Notes.CONTENT_URI, values);
	}

	/** DisplaySet keeps its first instance for the process: forget it so the notes are read again */
	@After
	public void forgetDisplaySet() throws Exception {
		java.lang.reflect.Field display = DisplaySet.class.getDeclaredField("display");
		display.setAccessible(true);
		display.set(null, null);
	}

	@Test
	public void pathNoteChoosesStorageRoot() throws Exception {
		storeWord("apple", "ˈæpl", null, "n.苹果（外部存储）", null);
		File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "card");
		dictFolder = new File(root, "教学软件/辞典大全/英语字典/");
		dictFolder.mkdirs();
		storeWord("apple", "ˈæpl", null, "n.苹果（记事本路径）", null);
		// Of the two path notes, the first names a folder that was never created and the second
		// names the folder just filled.
		note("路径", root.getPath() + "/nothing-here");
		note("路径", root.getPath());
		start();
		// With the network off, the meaning can only come from a local database.
		Shadows.shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		search("apple");
		assertEquals("n.  苹果（记事本路径）", text(R.id.meanTextView));
		assertTrue(DBHelper.DB_NAME_PATH.startsWith(root.getPath()));
	}

	@Test
	public void screenSizeNotesScaleWidgetMargins() throws Exception {
		// The reset also runs first, in case an earlier test in this process already built
		// DisplaySet.
		forgetDisplaySet();
		note("屏幕宽度", "640");
		note("屏幕高度", "384");
		start();
		assertEquals(640, DisplaySet.getInstance(activity).getWidth());
		ViewGroup.MarginLayoutParams search = (ViewGroup.MarginLayoutParams) activity.findViewById(R.id.searchButton).getLayoutParams();
		// Margins scale from a 1280 by 768 layout: left 842 at width 640 gives 421, right 1280 -
		// 893 gives 193, top 20 at height 384 gives 10, and bottom 700 gives 350.
		assertEquals(640 * 842 / 1280, search.leftMargin);
		assertEquals(384 * 20 / 768, search.topMargin);
		assertEquals(640 * (1280 - 893) / 1280, search.rightMargin);
		assertEquals(384 * (768 - 68) / 768, search.bottomMargin);
	}

	@Test
	public void screenSizeNoteThatIsNoNumberLeavesDisplaySize() throws Exception {
		forgetDisplaySet();
		note("屏幕宽度", "宽");
		note("屏幕高度", "384");
		start();
		// A width that is not a number falls back to the display width, while the valid height is
		// still used.
		assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), DisplaySet.getInstance(activity).getWidth());
		assertEquals(384, DisplaySet.getInstance(activity).getHeight());
	}
}
