/*
 * Recognizes a two-finger twist from the positions of two pointers, captured when the gesture is
 * built. onTouchMove decides whether to start. It cancels when either pointer is retained, on
 * cancel, or when either tracked pointer lifts. It ignores moves in which either finger stayed
 * still, and returns true once the line between the fingers has turned at least 15 degrees from
 * its starting direction. While the gesture runs, onRotate stores in currentAngle the signed angle
 * turned since the previous move. onSuspend retains both pointers and onEnd releases them.
 */
package app.gesture;

import android.view.MotionEvent;

import lighting.TouchEvent;
import math.Vector3;
import util.CommonUtils;
import util.MotionEventHelper;

public class TwoFingerRotateGesture extends Gesture {
    public final int primaryPointerId;
    public final int secondaryPointerId;
    public float currentAngle; // degrees
    public final Vector3 startPoint1;
    public final Vector3 startPoint2;
    public final Vector3 lastPoint1;
    public final Vector3 lastPoint2;

    /**
     * Returns the signed angle in degrees from direction oldB→oldA to direction b→a; for example,
     * old (1,0) and new (0,1) give cross product 1, dot product 0 and acos 0 = +90.
     */
    public static float angleBetween(Vector3 a, Vector3 b, Vector3 oldA, Vector3 oldB) {
        Vector3 dir = Vector3.subtract(a, b);
        dir = dir.normalized();
        Vector3 oldDir = Vector3.subtract(oldA, oldB);
        oldDir = oldDir.normalized();
        float sign = Math.signum(oldDir.x * dir.y - oldDir.y * dir.x);
        // For unit vectors den is 1; when it is near zero the angle is treated as 0 instead of
        // dividing.
        float den = dir.length() * oldDir.length();

        float angle;
        if (CommonUtils.nearlyEqual(den, 0.0f)) {
            angle = 0f;
        } else {
            float cos = Vector3.dot(dir, oldDir) / den;
            // Rounding can push the cosine slightly beyond ±1, where acos would return NaN.
            cos = CommonUtils.clamp(cos, -1.0f, 1.0f);
            angle = (float) Math.acos(cos);
            angle = (float) Math.toDegrees(angle);
        }

        return sign * angle;
    }

    @Override
    public boolean onRotate(TouchEvent event, MotionEvent motion) {
        int pointerId = motion.getPointerId(motion.getActionIndex());
        int action = motion.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL) {
            this.cancel();
            return false;
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)
                && (pointerId == this.primaryPointerId || pointerId == this.secondaryPointerId)) {
            this.cancel();
            return false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            Vector3 point1 = MotionEventHelper.pointerPosition(motion, primaryPointerId);
            Vector3 point2 = MotionEventHelper.pointerPosition(motion, secondaryPointerId);

            // This is the turn since the last move, not since the start, so callers receive
            // per-event increments.
            currentAngle = angleBetween(point1, point2, this.lastPoint1, this.lastPoint2);

            this.lastPoint1.set(point1);
            this.lastPoint2.set(point2);

            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchMove(TouchEvent event, MotionEvent motion) {
        // A pointer retained elsewhere cancels this gesture before it can start.
        if (pointerHelper.isPointerRetained(this.primaryPointerId)
                || pointerHelper.isPointerRetained(this.secondaryPointerId)) {
            this.cancel();
            return false;
        }

        int pointerId = motion.getPointerId(motion.getActionIndex());
        int action = motion.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL) {
            this.cancel();
            return false;
        }
        boolean isUp = action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_POINTER_UP;
        if (isUp && (pointerId == this.primaryPointerId || pointerId == this.secondaryPointerId)) {
            this.cancel();
            return false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            Vector3 point1 = MotionEventHelper.pointerPosition(motion, primaryPointerId);
            Vector3 point2 = MotionEventHelper.pointerPosition(motion, secondaryPointerId);

            Vector3 moveA = Vector3.subtract(point1, this.lastPoint1);
            Vector3 moveB = Vector3.subtract(point2, this.lastPoint2);
            // If either finger did not move, the event is skipped, but the last points are still
            // updated so the next delta is measured from here.
            boolean isSuspended =
                    Vector3.equals(moveA, new Vector3()) || Vector3.equals(moveB, new Vector3());

            this.lastPoint1.set(point1);
            this.lastPoint2.set(point2);
            if (isSuspended) {
                return false;
            }

            // The angle is measured against the start points and is cumulative: 10 degrees keeps
            // waiting, 15 degrees or more starts the gesture.
            float angle = angleBetween(point1, point2, this.startPoint1, this.startPoint2);
            boolean angleWasReached = !(Math.abs(angle) < 15f);

            // Starts only once the fingers have turned far enough from where they began.
            return angleWasReached;
        }

        return false;
    }

    public TwoFingerRotateGesture(MotionEventHelper pointerHelper, MotionEvent e, int secondaryPointerId) {
        super(pointerHelper);
        // The primary pointer is the one whose action produced e.
        this.primaryPointerId = e.getPointerId(e.getActionIndex());
        this.secondaryPointerId = secondaryPointerId;
        this.startPoint1 = MotionEventHelper.pointerPosition(e, this.primaryPointerId);
        this.startPoint2 = MotionEventHelper.pointerPosition(e, secondaryPointerId);
        this.lastPoint1 = new Vector3(this.startPoint1);
        this.lastPoint2 = new Vector3(this.startPoint2);
    }

    @Override
    public Gesture asGesture() {
        return this;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
        pointerHelper.releasePointer(this.primaryPointerId);
        pointerHelper.releasePointer(this.secondaryPointerId);
    }

    @Override
    public void onSuspend(TouchEvent event, MotionEvent motion) {
        pointerHelper.retainPointer(this.primaryPointerId);
        pointerHelper.retainPointer(this.secondaryPointerId);
    }
}
