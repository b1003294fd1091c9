package com.daltenix;

import android.os.Handler;
import android.os.Looper;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public class CloudSearchController {
    private final DalteNixCloudRecognition recognition;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int period = 1000;
    private boolean running;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (running) {
                recognition.search(new byte[0]);
                handler.postDelayed(this, period);
            }
        }
    };

    CloudSearchController(DalteNixCloudRecognition recognition) {
        this.recognition = recognition;
    }

    public void setSearchPeriod(int period) {
        this.period = period;
    }

    /** Searches one frame each period until stopped. */
    void start() {
        if (!running) {
            running = true;
            handler.post(next);
        }
    }

    void stop() {
        running = false;
        handler.removeCallbacks(next);
    }
}
