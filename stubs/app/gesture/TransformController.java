package app.gesture;

import lighting.FrameTime;
import lighting.Node;

/**
 * Stand-in for Sceneform's transform controller base (Sceneform is not served): moves a node in
 * answer to a drag that Sceneform's gesture system (not here) reports: onTapDown when it starts,
 * findPlaneHit while it moves, onRelease at the end, and onUpdate each frame.
 */
public abstract class TransformController {
    public final Node node;
    public final DragRecognizer recognizer;

    public TransformController(Node node, DragRecognizer recognizer) {
        this.node = node;
        this.recognizer = recognizer;
    }

    /** No gesture system here holds a drag in progress. */
    public boolean isActive() {
        return false;
    }

    public abstract void onUpdate(Node node, FrameTime frameTime);

    public abstract boolean onTapDown(Gesture gesture);

    public abstract void findPlaneHit(Gesture gesture);

    public abstract void onRelease(Gesture gesture);
}
