/*
 * Writes one playback position bookmark off the main thread: an existing row is updated by its
 * row_ID, otherwise a new bookmark is saved with the file name.
 */
package com.velvodor.fenster.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.velvodor.fenster.activity.MyApplication;
import com.velvodor.fenster.model.VideoFileInfo;

public class SaveBookmarkTask extends AsyncTask<Void,Void,Boolean>
{

    private Context context;
    private VideoFileInfo fileInfo;
    private long position;

    public SaveBookmarkTask(Context context, VideoFileInfo fileInfo, long position)
    {
        this.context=context;
        this.fileInfo=fileInfo;
        this.position=position;
    }

    @Override
    protected Boolean doInBackground(Void... param) {

        if(fileInfo.row_ID>0){
            MyApplication.updateBookmark(context,position,fileInfo.row_ID);
        }else{
            MyApplication.saveBookmark(context,position,fileInfo.file_name);
        }

        // The Boolean result is always null.
        return null;

    }
}
