package app.maps.delegate;

import android.os.IInterface;

/** The map service's click listener interface. */
public interface MapClickListener extends IInterface {
}
