package com.google.ar.core;

/**
 * Stand-in for ARCore's detected plane (ARCore is not served): a horizontal rectangle around its
 * center, extentX by extentZ.
 */
public class Plane extends Trackable {
    public enum Type { HORIZONTAL_UPWARD_FACING, HORIZONTAL_DOWNWARD_FACING, VERTICAL }

    private final Type type;
    private final Pose center;
    private final float extentX;
    private final float extentZ;

    public Plane(Type type, Pose center, float extentX, float extentZ) {
        this.type = type;
        this.center = center;
        this.extentX = extentX;
        this.extentZ = extentZ;
    }

    public Type getType() {
        return type;
    }

    /**
     * Checks world x and z against an axis-aligned rectangle, ignoring height and the center's
     * rotation, not ARCore's boundary polygon.
     */
    public boolean isPoseInPolygon(Pose pose) {
        return Math.abs(pose.tx() - center.tx()) <= extentX / 2 && Math.abs(pose.tz() - center.tz()) <= extentZ / 2;
    }
}
