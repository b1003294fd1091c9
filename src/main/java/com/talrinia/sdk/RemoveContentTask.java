/*
 * A timer task that removes one content from the scratch listener's AR item, then rescales what
 * remains.
 */
package com.talrinia.sdk;

import com.daltenix.DalteNixContent;

import java.util.TimerTask;

public class RemoveContentTask extends TimerTask {
    public final ScratchTouchListener listener;
    public final DalteNixContent content;

    public RemoveContentTask(ScratchTouchListener listener, DalteNixContent content) {
        this.listener = listener;
        this.content = content;
    }

    @Override
    public void run() {
        // Runs on the Timer's own thread 250 ms after a scratch touch; the remaining contents are
        // then normalized.
        listener.item.removeContent(content);
        EmotionsARCamera.normalizeContentScale(listener.camera, listener.item.getContents());
    }
}
