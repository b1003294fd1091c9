/*
 * Encodes nullable call arguments so that the reading side can tell when a value is null.
 */
package app.maps.delegate;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Writes call arguments into parcels. */
public final class ParcelWriter {
    /** The flags a parcelable is written with. */
    public static final int PARCELABLE_FLAGS = 0;

    /** A binder interface, or null. */
    public static void writeBinder(Parcel parcel, IInterface value) {
        // A null interface writes a null binder.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /** A parcelable behind a presence flag. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            // Readers take this int first: 0 means null with nothing after it, and 1 means the
            // parcelable's own fields follow, written with flags 0.
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, PARCELABLE_FLAGS);
        }
    }
}
