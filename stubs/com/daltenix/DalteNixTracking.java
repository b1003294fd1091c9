package com.daltenix;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AR image-recognition SDK's tracking (not served): keeps the tracked items and
 * tells the handler when one starts being tracked.
 */
public class DalteNixTracking {
    private static final DalteNixTracking instance = new DalteNixTracking();
    public final List<DalteNixItemAR> items = new ArrayList<>();
    public int maxItems = Integer.MAX_VALUE;
    public DalteNixTrackingEventsHandler handler;
    public boolean tracking;

    public static DalteNixTracking Instance() {
        return instance;
    }

    public void setMaxItemsTrackedSimultaneously(int max) {
        maxItems = max;
    }

    public void setTrackingEventsHandler(DalteNixTrackingEventsHandler handler) {
        this.handler = handler;
    }

    public void startTracking() {
        tracking = true;
    }

    public void stopTracking() {
        tracking = false;
    }

    public void removeAllItems() {
        items.clear();
    }

    /** Null when the item is tracked, else why not. */
    public DalteNixError addItem(DalteNixItemAR item) {
        if (items.size() >= maxItems) {
            return new DalteNixError("Only " + maxItems + " items can be tracked at once");
        }
        items.add(item);
        if (tracking && handler != null) {
            handler.trackingStarted(item);
        }
        return null;
    }
}
