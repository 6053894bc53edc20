/*
 * Keeps a local SQLite table of video records, one row per insert, with every field stored as
 * text. Inserts and deletes by video id take the write lock, and lookups take the read lock.
 * checkVideo and checkVideoTitle close their own cursors. getVideo and getDataVideoStatusId return
 * an open cursor that the caller must close. Raising DATABASE_VERSION drops the table and
 * recreates it empty.
 */
package com.dorrorel.videostatus.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class VideoLocalDB extends SQLiteOpenHelper
{
    public static final String DATABASE_NAME="VideoLocalDB";

    /**
     * Raising this value makes onUpgrade run on the next open, which discards every stored row.
     */
    public static final int DATABASE_VERSION=1;

    private static final String TABLE_VIDEO="VideoData";
    /**
     * This is the auto-assigned integer key. video_id is a separate text column with no uniqueness
     * rule, so inserting the same video twice stores two rows.
     */
    private static final String V_ID="vid";
    private static final String VIDEO_ID ="video_id";
    private static final String VIDEO_NAME ="video_name";
    /**
     * The column is named video_url; insertDataVideo stores its image_url argument here.
     */
    private static final String VIDEO_IMAGE_URL ="video_url";
    private static final String VIDEO_CATEGORY ="video_category";
    private static final String VIDEO_SUBCATEGORY ="video_subcategory";

    private static final String VIDEO_CATEGORY_ID ="video_category_Id";
    private static final String VIDEO_SUBCATEGORY_ID ="video_subcategory_Id";
    private static final String VIDEO_VIEW_COUNT ="video_view_count";
    private static final String VIDEO_PATH ="video_path";
    private static final String VIDEO_DOWNLOAD_COUNT = "video_download_count";

    private final ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
    private final Lock r = rwl.readLock();
    private final Lock w = rwl.writeLock();

    public VideoLocalDB(Context context)
    {
        super(context,DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("create table "+ TABLE_VIDEO+" " + "( "+ V_ID +" INTEGER PRIMARY KEY,"+ VIDEO_ID +" VARCHAR, "+ VIDEO_NAME +" VARCHAR, "+ VIDEO_IMAGE_URL +" VARCHAR, " + VIDEO_CATEGORY +" VARCHAR, "+
                VIDEO_SUBCATEGORY +" VARCHAR, " + VIDEO_CATEGORY_ID +" VARCHAR, " + VIDEO_SUBCATEGORY_ID +" VARCHAR, " + VIDEO_VIEW_COUNT +" VARCHAR, " + VIDEO_PATH +" VARCHAR, " +VIDEO_DOWNLOAD_COUNT +" VARCHAR " +");" );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Example: with stored version 1 and DATABASE_VERSION 2, the table is dropped and rebuilt
        // by onCreate, and all saved videos are lost.
        if(newVersion>oldVersion)
        {
            db.execSQL("DROP TABLE IF EXISTS "+ TABLE_VIDEO );
            onCreate(db);
        }
    }

    /**
     * Deletes every row and returns how many were removed. Unlike deleteVideo and insertDataVideo,
     * it does not take the write lock.
     */
    public long clearTable()
    {
        return getWritableDatabase().delete(TABLE_VIDEO, null, null);
    }

    /**
     * Returns the new row's id from SQLite, or -1 if the insert fails. Arguments map one-to-one
     * onto columns in the order given, and a null argument is stored as SQL NULL.
     */
    public long insertDataVideo(String video_id,String video_name,String image_url,String category,String subcategory,String category_id,String subcategory_id,String view_count,String path,String download_count )
    {
        w.lock();

        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(VIDEO_ID, video_id);
            contentValues.put(VIDEO_NAME, video_name);
            contentValues.put(VIDEO_IMAGE_URL, image_url);
            contentValues.put(VIDEO_CATEGORY, category);
            contentValues.put(VIDEO_SUBCATEGORY, subcategory);
            contentValues.put(VIDEO_CATEGORY_ID, category_id);
            contentValues.put(VIDEO_SUBCATEGORY_ID, subcategory_id);
            contentValues.put(VIDEO_VIEW_COUNT, view_count);
            contentValues.put(VIDEO_PATH, path);
            contentValues.put(VIDEO_DOWNLOAD_COUNT, download_count);

            return database.insert(TABLE_VIDEO, null, contentValues);
        }
        finally
        {
            w.unlock();

        }
    }

    public Cursor getVideo()
    {
        r.lock();
        try
        {
            SQLiteDatabase database = this.getReadableDatabase();
            // The read lock is released in finally when this returns, before the caller reads the
            // cursor. The caller must close the returned cursor.
            return database.rawQuery("Select * from " + TABLE_VIDEO,null);
        }
        finally {
            r.unlock();
        }
    }

    /**
     * Removes every row whose video_id equals id and returns the number deleted, or 0 when none
     * match.
     */
    public long deleteVideo(String id)
    {
        w.lock();
        try
        {
            return this.getWritableDatabase().delete(TABLE_VIDEO, VIDEO_ID+"=?", new String[]{id});
        }
        finally
        {
            w.unlock();
        }
    }

    /**
     * True when the table holds no rows.
     */
    public boolean checkVideo()
    {
        r.lock();
        Cursor mcursor = null;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            mcursor = database.rawQuery("SELECT * FROM " + TABLE_VIDEO, null);
            // An empty table gives a count of 0 and so returns true; one stored row makes it
            // return false.
            return mcursor.getCount() == 0;
        }
        finally
        {
            // This runs on every exit, including when rawQuery throws; in that case mcursor is
            // still null and only the lock is released.
            if (mcursor != null) {
                mcursor.close();
            }
            r.unlock();
        }
    }

    public Cursor getDataVideoStatusId(String status_id)
    {
        r.lock();
        try
        {
            SQLiteDatabase database= this.getReadableDatabase();
            // The argument is compared with the video_name column, not video_id. The cursor comes
            // back open for the caller to close.
            return database.rawQuery("Select * from "+ TABLE_VIDEO +" WHERE "+ VIDEO_NAME +"=?",new String[]{status_id});
        }

        finally {
            r.unlock();
        }

    }

    public boolean checkVideoTitle(String status_id)
    {
        r.lock();
        Cursor mcursor = null;
        try
        {
            SQLiteDatabase database = this.getReadableDatabase();
            mcursor = database.rawQuery("Select * from "+ TABLE_VIDEO +" WHERE "+ VIDEO_NAME +"=?", new String[]{status_id});
            // moveToFirst fails on an empty result, so this returns true only when a row's
            // video_name equals the argument. Any row has eleven columns, so the count check
            // always passes once a row exists.
            if (mcursor.moveToFirst()) {
                int count = mcursor.getColumnCount();
                if (count > 0) {
                    return true;
                }
            }
            return false;
        }
        finally {
            if (mcursor != null) {
                mcursor.close();
            }
            r.unlock();
        }
    }
}
