package app.gesture;

import lighting.FrameTime;
import lighting.Node;

/**
 * Stand-in for Sceneform's transform controller base (Sceneform is not served): moves a node in
 * answer to a drag: onTapDown when it starts, findPlaneHit while it moves, onRelease at the end,
 * and onUpdate each frame.
 */
public abstract class TransformController {
    public final Node node;
    public final DragRecognizer recognizer;
    public Gesture activeGesture;

    public TransformController(Node node, DragRecognizer recognizer) {
        this.node = node;
        this.recognizer = recognizer;
    }

    public boolean isActive() {
        return activeGesture != null;
    }

    public abstract void onUpdate(Node node, FrameTime frameTime);

    public abstract boolean onTapDown(Gesture gesture);

    public abstract void findPlaneHit(Gesture gesture);

    public abstract void onRelease(Gesture gesture);

    /** Feeds one drag to the controller. */
    public void drag(Gesture start, Gesture... moves) {
        if (!onTapDown(start)) {
            return;
        }
        activeGesture = start;
        for (Gesture move : moves) {
            findPlaneHit(move);
        }
        onRelease(moves.length == 0 ? start : moves[moves.length - 1]);
        activeGesture = null;
    }
}
