package com.google.ar.core;

/** Stand-in for ARCore's hit result (ARCore is not served): where a tap met a trackable. */
public class HitResult {
    private final Trackable trackable;
    private final Pose pose;

    public HitResult(Trackable trackable, Pose pose) {
        this.trackable = trackable;
        this.pose = pose;
    }

    public Trackable getTrackable() {
        return trackable;
    }

    public Pose getHitPose() {
        return pose;
    }

    public Anchor createAnchor() {
        return new Anchor(pose);
    }
}
