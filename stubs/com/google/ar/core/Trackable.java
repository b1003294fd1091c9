package com.google.ar.core;

/** Stand-in for ARCore's trackable (ARCore is not served). */
public abstract class Trackable {
    public TrackingState trackingState = TrackingState.TRACKING;

    public TrackingState getTrackingState() {
        return trackingState;
    }
}
