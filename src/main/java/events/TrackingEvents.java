/*
 * Connects the tracking engine's callbacks to the camera's interaction reporting: each item that
 * starts tracking is reported by its id as a "view" interaction, and lost tracking is ignored.
 */
package events;

import com.daltenix.DalteNixItemAR;
import com.daltenix.DalteNixTrackingEventsHandler;
import com.talrinia.sdk.EmotionsARCamera;

/** Reports each item the scanner starts tracking as a "view" interaction. */
public final class TrackingEvents implements DalteNixTrackingEventsHandler {
    public final EmotionsARCamera camera;

    public TrackingEvents(EmotionsARCamera camera) {
        this.camera = camera;
    }

    @Override
    public void trackingStarted(DalteNixItemAR item) {
        EmotionsARCamera.trackInteraction(camera, item.getItemId(), false, "view");
    }

    @Override
    public void trackingLost(DalteNixItemAR item) {
    }
}
