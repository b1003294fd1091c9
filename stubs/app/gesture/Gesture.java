package app.gesture;

import android.view.MotionEvent;

import lighting.TouchEvent;
import util.MotionEventHelper;

/**
 * Stand-in for Sceneform's gesture base (Sceneform is not served): a gesture waits in onTouchMove
 * until it starts, then follows its pointers in onRotate until it is cancelled.
 */
public abstract class Gesture {
    public final MotionEventHelper pointerHelper;
    public boolean started;
    public boolean finished;

    public Gesture(MotionEventHelper pointerHelper) {
        this.pointerHelper = pointerHelper;
    }

    public void onTouch(TouchEvent event, MotionEvent motion) {
        if (finished) {
            return;
        }
        if (started) {
            onRotate(event, motion);
        } else if (onTouchMove(event, motion)) {
            started = true;
            onSuspend(event, motion);
            onStart();
        }
    }

    public void cancel() {
        if (!finished) {
            finished = true;
            if (started) {
                onEnd();
            }
        }
    }

    public abstract boolean onRotate(TouchEvent event, MotionEvent motion);

    public abstract boolean onTouchMove(TouchEvent event, MotionEvent motion);

    public abstract Gesture asGesture();

    public abstract void onStart();

    public abstract void onEnd();

    public abstract void onSuspend(TouchEvent event, MotionEvent motion);
}
