package app.maps.delegate;

import android.os.IInterface;

/** A marker on the map. */
public interface MarkerDelegate extends IInterface {
}
