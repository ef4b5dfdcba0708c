package com.soldedor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import common.connection.net.HttpDownloader;
import common.util.db.DBHelper;

public class DownVoiceService extends Service{

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	/** The dictionary folder's enVoices/, where MainActivity plays <word>.mp3 from. */
	private static String voiceFolder() {
		return DBHelper.DB_NAME_PATH + "enVoices";
	}
	/**
	 * True only if fileName resolves strictly below voiceFolder(), so names like "../x" are refused;
	 * an I/O error counts as outside.
	 */
	private static boolean isInsideVoiceFolder(String fileName) {
		try {
			File base = new File(voiceFolder()).getCanonicalFile();
			File target = new File(base, fileName).getCanonicalFile();
			// The added separator stops a sibling such as "enVoicesX" from matching by prefix.
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	class DownVoiceThread implements Runnable{
		private String name = null; 
		private String url = null;
		
		public DownVoiceThread(String name, String url){
			this.name = name;
			this.url = url;
		}
		@Override
		public void run() {
			if (!isInsideVoiceFolder(name+".mp3")) {
				Log.d("dict","文件名无效!");
				return;
			}
			HttpDownloader mp3Downloader = new HttpDownloader();
			int mDownState = mp3Downloader.downFile(url, voiceFolder(), name+".mp3");
			Log.i("dict", "下载完成xyz");
			// A failed download (-1) is retried once.
			if(mDownState == -1){
				mDownState = mp3Downloader.downFile(url, voiceFolder(), name+".mp3");  
				Log.d("dict","文件下载失败!, 重新下载");
			}
			if(mDownState == -1){
				Log.d("dict","文件下载失败!");
			}
		}
		
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// These extras are set by SearchWord.saveWord; each start runs its own thread. A restart
		// after the process died brings no intent, and so nothing to download.
		if(intent != null){
			String voiceUrl = intent.getStringExtra("voiceUrl");
			String voiceName = intent.getStringExtra("voiceName");
			new Thread(new DownVoiceThread(voiceName, voiceUrl)).start();
		}
		return super.onStartCommand(intent, flags, startId);
	}


}
