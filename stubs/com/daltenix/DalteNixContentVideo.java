package com.daltenix;

import org.json.JSONObject;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public class DalteNixContentVideo extends DalteNixContent {
    public String mVideoUri;
    public boolean mAutoPlay;
    public boolean playing;
    public int positionMS;

    public DalteNixContentVideo(JSONObject json) throws CraftARSDKException {
        super(json);
        mVideoUri = json.optString("video_url");
        mAutoPlay = json.optBoolean("autoplay");
        playing = mAutoPlay;
    }

    public int getPositionMS() { return positionMS; }

    /**
     * In this stub, play only sets the flag; no video is loaded or shown, unlike the SDK's video
     * content, which plays its video.
     */
    public void play() { playing = true; }

    public void pause() { playing = false; }

    public void onAppFinish() { playing = false; }

    public void onAppPause() { playing = false; }

    public void onAppResume() { playing = mAutoPlay; }
}
