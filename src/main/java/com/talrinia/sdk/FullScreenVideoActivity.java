/*
 * Builds a black full-screen layout in code, centres an AspectRatioVideo in it and plays the path
 * named by the launching intent from the given offset. When playback completes, it reports
 * RESULT_OK to the caller and closes.
 */
package com.talrinia.sdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.talrinia.sdk.utils.AspectRatioVideo;

/** Plays EXTRA_VIDEO_PATH full screen from EXTRA_RESUME_TIME (ms), and returns when it ends. */
public class FullScreenVideoActivity extends Activity {
    public AspectRatioVideo video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        video = new AspectRatioVideo(this, null);
        // -2 is WRAP_CONTENT in both directions, so the video sizes itself and Gravity.CENTER puts
        // it in the middle of the black root.
        root.addView(video, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        setContentView(root);
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("EXTRA_VIDEO_PATH")));
        // A missing EXTRA_RESUME_TIME defaults to 0, so playback starts from the beginning.
        video.seekTo(getIntent().getIntExtra("EXTRA_RESUME_TIME", 0));
        video.setOnCompletionListener(player -> {
            setResult(RESULT_OK);
            finish();
        });
        video.start();
    }
}
