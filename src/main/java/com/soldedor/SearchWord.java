/*
 * Looks up an English word on a background thread, first in a local SQLite cache and otherwise
 * from a remote XML dictionary when the network is up. searchWord either reads the cached row or
 * goes through sendRequest and connectServer. For a fetched word, saveWord then stores the row and
 * starts DownVoiceService when the voice is an .mp3 URL. The thread then records the word in
 * history_word_table, dismisses the progress dialog and calls setDisContent(0); searchWord itself
 * signals 1 for a failed remote lookup and 2 for no network. The Context is cast to MainActivity
 * throughout, so it must be one.
 */
package com.soldedor;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.soldedor.net.DictRemoteConnection;
import com.soldedor.service.DownVoiceService;
import com.telvavo.englishdict.MainActivity;
import com.telvavo.englishdict.StorageSet;

import common.connection.net.IRemoteConnection;
import common.connection.net.NetWorkCheck;
import common.util.db.DBHelper;
import common.xmlParser.net.AndroidXMLParser;
import common.xmlParser.net.BaseParser;

import java.io.File;

import org.w3c.dom.Element;

public class SearchWord implements DialogInterface.OnShowListener {
	/**
	 * Runs one lookup off the UI thread and writes mWordStructure, which getWordStructure reads.
	 * It ends by dismissing the dialog and calling setDisContent(0), even when the result is null.
	 */
	class SearchWordThread extends Thread{
		String word;
		
		public SearchWordThread(String word){
			this.word = word;
		}

		public void run() {
			mWordStructure = searchWord(word);
			if (mWordStructure != null) {
				saveHistory(mWordStructure.getWord());
			}
			//关闭提示框，显示查询出的内容
			mProgressDialog.dismiss();
			((MainActivity)mContext).setDisContent(0);			
		}		
	} 
	
	String word;
	DBHelper mDbHelper;
	ProgressDialog mProgressDialog;
	Context mContext;
	WordStructure mWordStructure;
	/**
	 * Uses a DBHelper supplied by the caller instead of locating the dictionary folder.
	 */
	public SearchWord(Context context, DBHelper dbHelper){
		mContext = context;
		mDbHelper = dbHelper;
		initProgressDialog(context);
	}
	/**
	 * Scans the storage roots from StorageSet in order and uses the first one that has the fixed
	 * dictionary subfolder as the database directory; if none has it, DBHelper gets the initial
	 * dbPath.
	 */
	public SearchWord(Context context){
		mContext = context;
		String dbPath = "";
		StorageSet mStorageSet = new StorageSet(context);
		for(int i=0,len=mStorageSet.sd_path.size();i<len;i++ ){
			StorageSet.Sd_Type mSdType = mStorageSet.sd_path.get(i);
			Log.i("dictdev", mSdType.AbsolutePath+" || "+mSdType.RelativePath);
			// The path checked here and the path stored below are built the same way and must stay
			// equal.
			File file = new File(mSdType.RelativePath+ "/教学软件/辞典大全/英语字典/");
			if(file.exists()){
				dbPath = mSdType.RelativePath+ "/教学软件/辞典大全/英语字典/";
				break;
			}
		}
		mDbHelper = new DBHelper(context, dbPath);
		initProgressDialog(context);
	}
	//初始化进度条
	private void initProgressDialog(Context context){
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setTitle("请稍等...");
		mProgressDialog.setMessage("单词正在查询中...");
		// The user cannot cancel the dialog, so it closes only through dismiss in the lookup
		// thread, which then reaches MainActivity as the dismiss listener.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setIndeterminate(true);
		// Showing the dialog calls onShow, which starts a lookup of the stored word.
		mProgressDialog.setOnShowListener(this);
		mProgressDialog.setOnDismissListener((MainActivity)context);
	}
	/**
	 * Trims and stores the word, then starts a lookup at once; a null word throws
	 * NullPointerException on trim.
	 */
	public void findWord(String word){
		this.word = word.trim();
		SearchWordThread mThread = new SearchWordThread(this.word);
		mThread.start();
	}
	/**
	 * Looks up the word last set by findWord; before any findWord call, word is null and
	 * searchWord returns null.
	 */
	public void onShow(DialogInterface dialog) {
		SearchWordThread mThread = new SearchWordThread(word);
		mThread.start();
	}
	/*
	 * 从本地数据库中查询单词，如果本地没找到，就从服务器获取
	 */
	public WordStructure searchWord(String word) {
		WordStructure wordStructure = null;
		// A blank word such as " " passes this check and is trimmed to "", which sendRequest
		// rejects with null when it is not cached.
		if (word == null || word.length() == 0) {
			return wordStructure;
		}
		word = word.trim();
		// Uses the trimmed word as the key, the same key that saveWord inserts under.
		if (!mDbHelper.existInDB(Constants.WORD_TABLE, word)) {
			if (NetWorkCheck.checkNetWorkStatus(mContext)) {
				wordStructure = sendRequest(word);
				if (wordStructure == null){
					((MainActivity)mContext).setDisContent(1);
				}
			}else{
				((MainActivity)mContext).setDisContent(2);
			}
		} else {
			wordStructure = mDbHelper.getDBWord(Constants.WORD_TABLE, word);
		}
		return wordStructure;
	}

	/*
	 * 发请求，如果本地数据库没有保存过本单词，就访问网络，然后解析XML文件，得到WordStructure，并将该单词打包插入数据库
	 */
	private WordStructure sendRequest(String word) {
		WordStructure wordStructure = null;
		if (word.length() == 0) {
			return wordStructure;
		}
		wordStructure = connectServer(word);
		if (wordStructure != null) {
			// Sets the row's key to the searched text, whatever word the parser returned.
			wordStructure.setWord(word);
			saveWord(wordStructure);
		}
		return wordStructure;
	}

	/*
	 * 连接服务器获取网络数据，并对数据进行解析
	 */
	public WordStructure connectServer(String searchCondition) {
		IRemoteConnection remoteConnection = new DictRemoteConnection();
		// The parser fetches the URL built from the search term; a null root counts as failure and
		// records the term through insertErrorWord.
		AndroidXMLParser meanParser = new AndroidXMLParser(remoteConnection.getConnectionURI(searchCondition));
		Element root = meanParser.getRoot();
		if (root == null) {
			ContentValues values = new ContentValues();
			values.put("word", searchCondition);
			mDbHelper.insertErrorWord(values);
			return null;
		}
		BaseParser bParser = new BaseParser(root);
		// The result may still be null, which sendRequest treats as not found.
		return bParser.getWordStructure();
	}

	/*
	 * 将单词插入数据库
	 */
	private void saveWord(WordStructure wordStructure) {
		SQLiteDatabase db = mDbHelper.getDB();
		String word = null, pron = null, voice = null, mean = null;
		if (db != null) {
			word = wordStructure.getWord();
			pron = wordStructure.getPronounce();
			voice = wordStructure.getVoice();
			mean = wordStructure.getMeaning();
			ContentValues values = new ContentValues();
			values.put("word", word);
			values.put("pron", pron);
			values.put("voice", voice);
			values.put("mean", mean);
			// Flattens the examples into one TEXT column; string2listExample reverses this.
			values.put("examples", StringUtil.exampleList2String(wordStructure.getListExample()));
			// Checks the key again so that insertOrThrow does not hit the word PRIMARY KEY with a
			// duplicate row.
			if (!mDbHelper.existInDB(Constants.WORD_TABLE, word)) {
				db.insertOrThrow(Constants.WORD_TABLE, null, values);
			}
			if (voice != null) {
				// Only a URL containing .mp3 starts the download, with the word as the file name.
				if (voice.contains(".mp3")) {
					Intent mIntent = new Intent();
					mIntent.putExtra("voiceUrl", voice);
					mIntent.putExtra("voiceName", word);
					mIntent.setClass(mContext, DownVoiceService.class);
					mContext.startService(mIntent);
				}
			
			}
		}
	}

	/**
	 * Keeps one history row per word: the first lookup inserts it with the current time, and later
	 * lookups update _time.
	 */
	private void saveHistory(String word) {
		SQLiteDatabase db = mDbHelper.getDB();
		if (db != null) {
			ContentValues values = new ContentValues();
			values.put("word", word);
			values.put("_time", System.currentTimeMillis());
			if (!mDbHelper.existInDB("history_word_table", word)) {
				mDbHelper.insert("history_word_table", values);
			}else{
				// Single quotes are doubled so the hand-built WHERE clause stays a valid SQL
				// literal, e.g. o'clock becomes word='o''clock'.
				mDbHelper.updateTable("history_word_table", "_time='"+System.currentTimeMillis()+"'", "word='"+word.replace("'", "''")+"'");
			}
		}
	}
	/**
	 * The lookup thread uses the same helper, so close it only after that thread has finished.
	 */
	public void close(){
		if(mDbHelper != null){
			mDbHelper.close();
		}
		
	}
	public WordStructure getWordStructure(){
		return mWordStructure;
	}
}
