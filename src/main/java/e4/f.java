package e4;

import app.maps.MapReadyCallback;
import app.maps.delegate.MapReadyCallbackStub;

/** Hands the map the service made ready to the app's callback. */
public final class f extends MapReadyCallbackStub {
    public final MapReadyCallback a;

    public f(MapReadyCallback a) {
        this.a = a;
    }
}
