package app.maps.delegate;

import android.os.IInterface;

/** The map service's map-ready callback interface. */
public interface MapReadyCallback extends IInterface {
}
