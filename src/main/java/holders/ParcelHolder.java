/*
 * An immutable wrapper holding one ParcelData reference, set when it is constructed.
 */
package holders;

import parcels.ParcelData;

/** Holds a value read from a parcel. */
public final class ParcelHolder {
    public final ParcelData data;

    public ParcelHolder(ParcelData data) {
        this.data = data;
    }
}
