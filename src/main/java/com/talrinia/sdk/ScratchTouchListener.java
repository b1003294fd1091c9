/*
 * Handles touches on a SCRATCH banner content. Each touch down, or a drag into the content,
 * toggles the item's video between play and pause, dispatches the sound value, removes the touched
 * content after 250 ms and records a scratch interaction. The playing flag starts from the video's
 * auto-play setting, and firstTouch makes the first touch switch auto-play on.
 */
package com.talrinia.sdk;

import com.daltenix.DalteNixContent;
import com.daltenix.DalteNixContentVideo;
import com.daltenix.DalteNixItemAR;
import com.daltenix.DalteNixTouchEventInterface.OnTouchEventListener;

import launcher.ArLauncherFragment;

import java.util.Timer;

public class ScratchTouchListener implements OnTouchEventListener {
    public final EmotionsARCamera camera;
    public final DalteNixContentVideo video;
    public final String sound;
    public final DalteNixItemAR item;
    public final String contentId;
    public final boolean banner;

    public boolean playing;
    public boolean firstTouch;

    public ScratchTouchListener(final EmotionsARCamera camera, final DalteNixContentVideo video,
                                final String sound, final DalteNixItemAR item,
                                final String contentId, final boolean banner) {
        this.camera = camera;
        this.video = video;
        this.sound = sound;
        this.item = item;
        this.contentId = contentId;
        this.banner = banner;
        // For example, a video with mAutoPlay false starts with playing false, so the first touch
        // calls play().
        this.playing = video != null && video.mAutoPlay;
        this.firstTouch = true;
    }

    @Override
    public void onTouchDown(final DalteNixContent content) {
        DalteNixContentVideo video = this.video;
        if (video != null) {
            if (playing) {
                video.pause();
            } else {
                video.play();
            }
            playing = !playing;
            if (firstTouch) {
                firstTouch = false;
                if (!video.mAutoPlay) {
                    video.mAutoPlay = true;
                }
            }
        }
        ArLauncherFragment.dispatch(sound);
        // Each touch creates a new java.util.Timer, so RemoveContentTask runs on that timer's
        // background thread.
        new Timer().schedule(new RemoveContentTask(this, content), 250);
        EmotionsARCamera.trackInteraction(camera, contentId, banner, "scratch");
    }

    @Override
    public void onTouchIn(final DalteNixContent content) {
        // Dragging a finger into the content counts as a fresh touch down.
        onTouchDown(content);
    }

    @Override
    public void onTouchOut(final DalteNixContent content) {

    }

    @Override
    public void onTouchUp(final DalteNixContent content) {

    }
}
