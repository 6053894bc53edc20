package com.dorrorel.videostatus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorrorel.videostatus.R;

import java.io.File;

/**
 * Helpers shared by the screens: the no-internet dialog, the network check, the permission request
 * and the download folder.
 */
public class Common {

    /**
     * Builds the no-internet dialog, unshown. Callers bind its OK button, tvOk, themselves.
     */
    public static Dialog dailogShow(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_no_internet);
        dialog.setCancelable(false);
        return dialog;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Asks for the permission only when it is not granted yet.
     */
    public static void askForPermission(String permission, int requestCode, Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * The download folder on external storage, made when missing. LocalStorageCheckService checks
     * this same folder.
     */
    public static File getCacheFolder(Context context) {
        File folder = new File(Environment.getExternalStorageDirectory(), "gravityinfotech");
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        return folder;
    }
}
