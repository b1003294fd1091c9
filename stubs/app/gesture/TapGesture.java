package app.gesture;

import lighting.Node;
import math.Vector3;

/** Stand-in for Sceneform's drag gesture data (Sceneform is not served): where it touches what. */
public class TapGesture extends Gesture {
    public Node targetNode;
    public final Vector3 position = new Vector3();

    public TapGesture(Node targetNode, float x, float y) {
        super(new util.MotionEventHelper());
        this.targetNode = targetNode;
        position.set(x, y, 0);
    }

    @Override public boolean onRotate(lighting.TouchEvent event, android.view.MotionEvent motion) { return false; }

    @Override public boolean onTouchMove(lighting.TouchEvent event, android.view.MotionEvent motion) { return false; }

    @Override public Gesture asGesture() { return this; }

    @Override public void onStart() { }

    @Override public void onEnd() { }

    @Override public void onSuspend(lighting.TouchEvent event, android.view.MotionEvent motion) { }
}
