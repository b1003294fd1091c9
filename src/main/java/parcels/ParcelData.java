/*
 * A base for parcelable values; describeContents returns 0, meaning no file descriptors are
 * included.
 */
package parcels;

import android.os.Parcelable;

/** A value that travels between processes as a parcel. */
public abstract class ParcelData implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
