package com.google.ar.core;

/** Stand-in for ARCore's tracking state (ARCore is not served). */
public enum TrackingState {
    TRACKING, PAUSED, STOPPED
}
