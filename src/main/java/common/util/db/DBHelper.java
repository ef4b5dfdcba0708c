/*
 * Opens the dictionary SQLite file and keeps the connection in a static map keyed by path, so the
 * many DBHelper instances share one handle per file. The constructor records the folder in
 * DB_NAME_PATH and creates the word, history and error tables if they are absent; every other
 * method runs on that shared handle. queryHistoryTable and queryStr return the word under the
 * alias _id, the column CursorAdapter needs, and the caller must close those cursors.
 */
package common.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soldedor.Constants;
import com.soldedor.StringUtil;
import com.soldedor.WordStructure;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 词典数据库：dbPath + dictionary.db，dbPath为""时在应用自己的数据库文件夹
 */
public class DBHelper {
	/** 最近一次给出的词典文件夹，语音文件也在这里 */
	public static String DB_NAME_PATH = "";
	private static final String HISTORY_TABLE = "history_word_table";
	private static final String ERROR_TABLE = "error_word_table";

	/** 已打开的数据库，按文件路径：调用者每次按键、恢复都新建DBHelper，文件只打开一次 */
	private static final Map<String, SQLiteDatabase> OPENED = new HashMap<String, SQLiteDatabase>();

	private SQLiteDatabase db;

	public DBHelper(Context context, String dbPath) {
		// This is set before the map lookup, so it names the folder of the latest construction
		// even when a cached connection is reused.
		DB_NAME_PATH = dbPath;
		File file = dbPath.length() == 0 ? context.getDatabasePath(Constants.SAVE_WORD_DB)
				: new File(dbPath + Constants.SAVE_WORD_DB);
		db = OPENED.get(file.getPath());
		// A connection closed through close() stays in the map but fails isOpen, so the file is
		// opened again and its map entry is replaced.
		if (db != null && db.isOpen()) {
			return;
		}
		// openOrCreateDatabase does not create missing parent folders.
		file.getParentFile().mkdirs();
		db = SQLiteDatabase.openOrCreateDatabase(file, null);
		OPENED.put(file.getPath(), db);
		// 数据库可能已有内容，表不存在时才创建
		db.execSQL(Constants.SQL_CREATE_TABLE_WORD_TABLE);
		db.execSQL("CREATE TABLE IF NOT EXISTS " + HISTORY_TABLE + "(word TEXT, _time NUMERIC);");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + ERROR_TABLE + "(word TEXT);");
	}

	public SQLiteDatabase getDB() {
		return db;
	}

	public void close() {
		db.close();
	}

	public boolean existInDB(String table, String word) {
		Cursor c = db.rawQuery("SELECT 1 FROM " + table + " WHERE word = ?", new String[]{word});
		try {
			// This is true when at least one row matches, so a word stored twice still counts as
			// present.
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	public WordStructure getDBWord(String table, String word) {
		Cursor c = db.query(table, null, Constants.WORD + " = ?", new String[]{word}, null, null, null);
		try {
			if (!c.moveToFirst()) {
				// Only the first row the query returns is read, even when a word is stored more
				// than once.
				return null;
			}
			WordStructure wordStructure = new WordStructure();
			wordStructure.setWord(c.getString(c.getColumnIndex(Constants.WORD)));
			wordStructure.setPronounce(c.getString(c.getColumnIndex(Constants.PRON)));
			wordStructure.setVoice(c.getString(c.getColumnIndex(Constants.VOICE)));
			wordStructure.setMeaning(c.getString(c.getColumnIndex(Constants.MEAN)));
			wordStructure.setListExample(StringUtil.string2listExample(c.getString(c.getColumnIndex(Constants.EXAMPLE))));
			return wordStructure;
		} finally {
			c.close();
		}
	}

	public long insert(String table, ContentValues values) {
		return db.insert(table, null, values);
	}

	/** 服务器没有答复的单词 */
	public long insertErrorWord(ContentValues values) {
		return db.insert(ERROR_TABLE, null, values);
	}

	/** 执行调用者给出的SET和WHERE语句 */
	public void updateTable(String table, String set, String where) {
		db.execSQL("UPDATE " + table + " SET " + set + " WHERE " + where);
	}

	public void deleteTableContent(String table) {
		db.delete(table, null, null);
	}

	/** 删除没有释义的单词，如服务器的空答复所留下的 */
	public void deleteNullWordContent() {
		db.delete(Constants.WORD_TABLE, Constants.MEAN + " IS NULL OR " + Constants.MEAN + " = ''", null);
	}

	/** 查询记录，最新的在前；单词列名为_id */
	public Cursor queryHistoryTable() {
		return db.rawQuery("SELECT word AS _id FROM " + HISTORY_TABLE + " ORDER BY _time DESC", null);
	}

	/** 以text开头的已存单词；单词列名为_id */
	public Cursor queryStr(String text) {
		// The prefix is compared with substr instead of LIKE, so % and _ in the typed text match
		// literally and case matters. For example, "an" matches "ant" but not "ban".
		return db.rawQuery("SELECT word AS _id FROM " + Constants.WORD_TABLE
				+ " WHERE substr(word, 1, length(?)) = ? ORDER BY word", new String[]{text, text});
	}
}
