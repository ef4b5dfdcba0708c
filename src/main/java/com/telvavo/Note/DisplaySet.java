/*
 * A lazily created singleton that measures the screen width and height of the Activity passed to
 * the first getInstance call. Values stored in the note provider under the width and height titles
 * then replace the measured ones. Only that first context is kept; later calls return the same
 * object without measuring again.
 */
package com.telvavo.Note;

import android.app.Activity;
import android.content.Context;

public class DisplaySet {
	private Context mContext;
	public int screen_width; // 屏幕宽度
	public int screen_height; // 屏幕高度
  
	private static DisplaySet display = null;
	
	private DisplaySet(Context context)
	{
		this.mContext = context;
		GetScreenSize();
	}
	public static DisplaySet getInstance(Context context)
	{
		if (null == display)
		{
			display = new DisplaySet(context); 
		}
		return display;
	}
	
	public int getWidth() {
		return this.screen_width;
	} 
	
	public int getHeight() {
		return this.screen_height;
	}
	public void  GetScreenSize(){

		// mContext must be an Activity, or this cast throws out of the constructor.
		screen_width = ((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getWidth();
		screen_height = ((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getHeight();
		String[] columns = new String[] { 
				"title", 
		        "note"	};
		
		// 记事本中保存的屏幕尺寸优先于实际尺寸
		try
		{
			NotePadProvider.cur = ((Activity) mContext).managedQuery(NotePad.Notes.CONTENT_URI,
				columns, "title=?", new String[] { "屏幕宽度" },
				null);
			// With no matching row, moveToFirst leaves no current row, getString throws and the
			// catch keeps the measured value; a non-numeric note fails in parseInt the same way.
			NotePadProvider.cur.moveToFirst();
			screen_width = Integer.parseInt(NotePadProvider.cur
					.getString(NotePadProvider.cur
							.getColumnIndex("note")));
		}
		catch(Exception e)
		{
			System.err.print(e); 
		}
		try
		{
			NotePadProvider.cur = ((Activity) mContext).managedQuery(NotePad.Notes.CONTENT_URI,
				columns, "title=?", new String[] { "屏幕高度" },
				null);
			NotePadProvider.cur.moveToFirst();
			screen_height = Integer.parseInt(NotePadProvider.cur
					.getString(NotePadProvider.cur
							.getColumnIndex("note")));
		}
		catch(Exception e)
		{
			System.err.print(e);
		}
		
	}
	 
}
