package com.google.ar.core;

/** Stand-in for ARCore's anchor (ARCore is not served): a fixed pose until it is detached. */
public class Anchor {
    private final Pose pose;
    public boolean detached;

    public Anchor(Pose pose) {
        this.pose = pose;
    }

    /**
     * Always the pose given at creation, even after detach; ARCore keeps refining an anchor's pose
     * as tracking improves.
     */
    public Pose getPose() {
        return pose;
    }

    public void detach() {
        detached = true;
    }
}
