/*
 * On construction, fills sd_path with the storage roots that hold a folder named 教学软件. Roots saved
 * in the note provider under the 路径 title are tried first. Only when none qualifies are a fixed
 * list of common mount paths and then the external storage directory checked. Each root found is
 * stored as given together with the folder's canonical path, and a root is skipped when that
 * canonical path is already listed.
 */
package com.telvavo.englishdict;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.telvavo.Note.NotePad;
import com.telvavo.Note.NotePadProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class StorageSet {
    /**
     * Candidate roots tried in this order; when two lead to the same place, for instance through a
     * symbolic link, only the first is kept.
     */
    String[] all_sd_path= new String[]{"/mnt/sdcard","/mnt/external_sd","/mnt/sdcard2",
    		"/storage/sdcard1", "/sdcard","/mnt/extSdCard", 	
    		"/mnt/sdcard/external_sd",   "/mnt/external1", "/mnt/sdcard-ext","/sdcard/_ExternalSD",
    		"/sdcard2","/mnt/ext_card", "/storage/extSdCard", "/emmc","/sdcard/external_sd", "/mnt/emmc",
    		"/storage/sdcard0","/mnt/sdcard/external_storage/sdcard1","/mnt/extsd"
    		};
    public ArrayList<Sd_Type> sd_path =new ArrayList<Sd_Type>();
    
    public class Sd_Type
    {
    	/**
    	 * The root as found, such as /sdcard; AbsolutePath holds the canonical path of that root
    	 * plus /教学软件.
    	 */
    	public String RelativePath;
    	public String AbsolutePath;
    }

    private Context mContext;

	public StorageSet(Context context)
	{
		this.mContext = context;
		sd_path.clear();
		find_sd_path();
	}
   
	void find_sd_path()
	{
		find_notepad_sd_path();
		if (sd_path.size()==0)
			find_local_sd_path();		
	}
	
	void find_notepad_sd_path()
	{
		String[] columns = new String[] { 
				"title", 
		        "note"	};
		
		// Any exception, including a context that is not an Activity, ends the scan silently and
		// keeps the entries found so far.
		try
		{
			NotePadProvider.cur = ((Activity) mContext).managedQuery(NotePad.Notes.CONTENT_URI,
				columns, "title=?", new String[] { "路径" },
				null);
			// Each row with the 路径 title is one candidate root; a null or empty cursor means no
			// saved roots.
			if(NotePadProvider.cur != null && NotePadProvider.cur.moveToFirst())
			{
				do{
				String path = NotePadProvider.cur.getString(NotePadProvider.cur
						.getColumnIndex("note"));
		    	File datafile = new File(path + "/教学软件");
		    	if (datafile.exists())
		    	{ 
		    		Sd_Type sd_type = new Sd_Type();
		    		sd_type.RelativePath = path; 
					try {
						sd_type.AbsolutePath = datafile.getCanonicalPath(); 
					} catch (IOException e) {
						e.printStackTrace();
					}
					int i;
					// Linear search by canonical path; i reaching the list size means no
					// duplicate, so the entry is added.
					for(i = 0;i<sd_path.size();i++)
						if (sd_type.AbsolutePath.equals(sd_path.get(i).AbsolutePath))
							break;
					if (i ==sd_path.size())
					    sd_path.add(sd_type);
		    	}
				}while(NotePadProvider.cur.moveToNext());
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	void find_local_sd_path()
	{
  	    for (int i = 0;i<all_sd_path.length;i++)
		{
			File datafile;
			try{datafile = new File(all_sd_path[i]+"/教学软件");}catch(Exception e){continue;}			
			try
			{
		    	if (datafile.exists())
		    	{ 
		    		Sd_Type sd_type = new Sd_Type();
		    		sd_type.RelativePath = all_sd_path[i]; 
					sd_type.AbsolutePath = datafile.getCanonicalPath();
					int j;
					for(j = 0;j<sd_path.size();j++)
						if (sd_type.AbsolutePath.equals(sd_path.get(j).AbsolutePath))
							break;
					if (j ==sd_path.size())
					    sd_path.add(sd_type);
		    	}
			}
		    catch(Exception e){}
		} 
  	    
  	    //再检查外部存储目录下的教学软件文件夹
  	    
		String tempstorepath = Environment.getExternalStorageDirectory().getAbsolutePath();
		try
		{
 	    	// The external storage directory is checked last and added only if its canonical path
 	    	// is not listed yet.
 	    	File datafile = new File(tempstorepath + "/教学软件");
 	    	if (datafile.exists())
 	    	{  
 	    		Sd_Type sd_type = new Sd_Type();
 	    		sd_type.RelativePath = tempstorepath; 
 				sd_type.AbsolutePath = datafile.getCanonicalPath();
 				int j;
				for(j = 0;j<sd_path.size();j++)
					if (sd_type.AbsolutePath.equals(sd_path.get(j).AbsolutePath))
						break;
				if (j ==sd_path.size())
				    sd_path.add(sd_type);
				return;
 	    	} 
		}
		catch(Exception e)
		{
		}
		
	}
}
