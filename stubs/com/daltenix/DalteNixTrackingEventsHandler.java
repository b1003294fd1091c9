package com.daltenix;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public interface DalteNixTrackingEventsHandler {
    void trackingStarted(DalteNixItemAR item);

    void trackingLost(DalteNixItemAR item);
}
