package util;

import android.view.MotionEvent;

import java.util.HashSet;
import java.util.Set;

import math.Vector3;

/**
 * Stand-in for Sceneform's gesture pointer helper (Sceneform is not served): pointer positions and
 * the pointers a running gesture holds.
 */
public class MotionEventHelper {
    private final Set<Integer> retained = new HashSet<>();

    public static Vector3 pointerPosition(MotionEvent event, int pointerId) {
        int index = event.findPointerIndex(pointerId);
        return new Vector3(event.getX(index), event.getY(index), 0);
    }

    public void retainPointer(int pointerId) {
        retained.add(pointerId);
    }

    public void releasePointer(int pointerId) {
        retained.remove(pointerId);
    }

    /** True when another gesture holds the pointer. */
    public boolean isPointerRetained(int pointerId) {
        return retained.contains(pointerId);
    }
}
