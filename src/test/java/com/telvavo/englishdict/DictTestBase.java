/*
 * Base for the activity tests. It registers NoteAppProvider under the notes authority, creates the
 * dictionary folder on external storage, and offers helpers to seed that folder's database, start
 * MainActivity, search, and read back the screen. Tests call storeWord before start, so the
 * activity opens a database that already holds the rows. search and waitLookup drain the main
 * looper after the lookup thread ends, so assertions see the finished UI.
 */
package com.telvavo.englishdict;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soldedor.Constants;
import com.telvavo.Note.NotePad;

import java.io.File;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.NoteAppProvider;

/** Starts MainActivity as its host does, over a dictionary folder on external storage. */
@RunWith(RobolectricTestRunner.class)
public abstract class DictTestBase {
	protected File dictFolder;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void setUpStorage() {
		// The provider is registered before any activity starts, so note queries made at launch
		// reach NoteAppProvider.
		Robolectric.setupContentProvider(NoteAppProvider.class, NotePad.AUTHORITY);
		dictFolder = new File(Environment.getExternalStorageDirectory(), "教学软件/辞典大全/英语字典/");
		dictFolder.mkdirs();
	}

	protected SQLiteDatabase dictionary() {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dictFolder, Constants.SAVE_WORD_DB), null);
		// The create statement runs here too, so storeWord works before the activity has ever
		// opened the file.
		db.execSQL(Constants.SQL_CREATE_TABLE_WORD_TABLE);
		return db;
	}

	protected void storeWord(String word, String pron, String voice, String mean, String examples) {
		ContentValues values = new ContentValues();
		values.put("word", word);
		values.put("pron", pron);
		values.put("voice", voice);
		values.put("mean", mean);
		values.put("examples", examples);
		SQLiteDatabase db = dictionary();
		db.insert(Constants.WORD_TABLE, null, values);
		// Each call opens and closes its own handle, separate from the one DBHelper caches.
		db.close();
	}

	protected MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** types the word, presses search and waits for the lookup thread */
	protected void search(String word) throws InterruptedException {
		((EditText) activity.findViewById(R.id.contentEditText)).setText(word);
		activity.findViewById(R.id.searchButton).performClick();
		waitLookup();
	}

	protected void waitLookup() throws InterruptedException {
		// Polls every 20 ms, for at most 500 rounds or about 10 seconds, while any thread whose
		// class is named SearchWordThread is alive, then runs the posted UI work.
		for (int i = 0; i < 500 && Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t.getClass().getSimpleName().equals("SearchWordThread")); i++) {
			Thread.sleep(20);
		}
		idle();
	}

	/** the text of a view, looked up first in the display panel: list rows also hold a wordTextView */
	protected String text(int id) {
		View view = activity.findViewById(R.id.displayContentRelativeLayout).findViewById(id);
		return ((TextView) (view != null ? view : activity.findViewById(id))).getText().toString();
	}

	protected boolean panelShown() {
		return activity.findViewById(R.id.displayContentRelativeLayout).getVisibility() == View.VISIBLE;
	}

	/** the words the history list shows, top first */
	protected String listed() {
		ListView list = (ListView) activity.findViewById(R.id.historyListView);
		StringBuilder words = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built fresh from the adapter, so the list's data is read even when no rows
			// are laid out.
			View row = list.getAdapter().getView(i, null, list);
			words.append(i == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.wordTextView)).getText());
		}
		return words.toString();
	}
}
