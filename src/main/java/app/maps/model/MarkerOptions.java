/*
 * Carries a marker's position across a parcel.
 */
package app.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/** Where a marker goes, as sent to the map service. */
public final class MarkerOptions implements Parcelable {
    public static final Creator<MarkerOptions> CREATOR = new Creator<MarkerOptions>() {
        @Override
        public MarkerOptions createFromParcel(Parcel source) {
            MarkerOptions options = new MarkerOptions();
            // Reads exactly what writeToParcel writes, so the two must change together. LatLng's
            // class loader lets the stored class name resolve, and a null position reads back as
            // null.
            options.position = source.readParcelable(LatLng.class.getClassLoader());
            return options;
        }

        @Override
        public MarkerOptions[] newArray(int size) {
            return new MarkerOptions[size];
        }
    };

    public LatLng position;

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(position, flags);
    }
}
