package com.daltenix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the AR image-recognition SDK's camera activity (not served): onPostCreate() comes
 * after onCreate, and the camera reports its preview through onPreviewStarted.
 */
public abstract class DalteNixActivityCompat extends AppCompatActivity {
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onPostCreate();
    }

    public abstract void onPostCreate();

    public void onPreviewStarted(int width, int height) {
    }

    public void onCameraOpenFailed() {
    }
}
