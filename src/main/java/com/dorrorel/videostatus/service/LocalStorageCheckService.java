/*
 * Started service that may clear the local video table each time it is started: it does so only
 * when the database check returns false, external storage is mounted, and a fixed folder under the
 * storage root is not a directory.
 */
package com.dorrorel.videostatus.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.dorrorel.videostatus.database.VideoLocalDB;

import java.io.File;

public class LocalStorageCheckService extends Service {

    VideoLocalDB db;

    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        db = new VideoLocalDB(LocalStorageCheckService.this);
        boolean isTableEmpty = db.checkVideo();
        if (!isTableEmpty) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File folder = new File(Environment.getExternalStorageDirectory(), "gravityinfotech");
                if (!folder.isDirectory()) {
                    db.clearTable();
                }
            }
        }
    }
    /**
     * Returning null means clients cannot bind; the service only runs when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
