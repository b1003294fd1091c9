package com.daltenix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AR image-recognition SDK's entry point (not served). There is no camera here:
 * the preview starts at once with blank frames, which the finder sends to the search controller.
 */
public class CraftARSDK {
    private static final CraftARSDK instance = new CraftARSDK();
    public Context context;
    public CloudSearchController searchController;
    public boolean finding;
    public boolean capturing;

    public static CraftARSDK Instance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        Build.setup();
    }

    public void startCapture(DalteNixActivityCompat activity) {
        capturing = true;
        new Handler(Looper.getMainLooper()).post(() -> activity.onPreviewStarted(640, 480));
    }

    public void setSearchController(CloudSearchController controller) {
        searchController = controller;
    }

    public void startFinder() {
        finding = true;
        if (searchController != null) {
            searchController.start();
        }
    }

    public void stopFinder() {
        finding = false;
        if (searchController != null) {
            searchController.stop();
        }
    }
}
