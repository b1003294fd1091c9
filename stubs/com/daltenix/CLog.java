package com.daltenix;

import android.util.Log;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public final class CLog {
    public static String TAG = "DalteNix";
    public static boolean showInfoLogs = true;
    public static boolean showWarningLogs = true;
    public static boolean showErrorLogs = true;
    public static boolean showWTFLogs = true;

    public static void e(String message) {
        if (showErrorLogs) {
            Log.e(TAG, message);
        }
    }
}
