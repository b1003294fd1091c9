package app.maps.delegate;

import android.os.IInterface;

/** The map service's bitmap descriptor factory. */
public interface BitmapDescriptorFactoryDelegate extends IInterface {
}
