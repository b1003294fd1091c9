/*
 * Moves a barcode's format and raw value through a parcel.
 */
package barcodes;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelData;

/** A scanned barcode as the scanner hands it back: its format and raw value. */
public final class BarcodeResult extends ParcelData {
    public static final Parcelable.Creator<BarcodeResult> CREATOR = new Parcelable.Creator<BarcodeResult>() {
        @Override
        public BarcodeResult createFromParcel(Parcel parcel) {
            // Fields are read in the order writeToParcel writes them, int then string, so changing
            // one side alone misreads the other.
            return new BarcodeResult(parcel.readInt(), parcel.readString());
        }

        @Override
        public BarcodeResult[] newArray(int size) {
            return new BarcodeResult[size];
        }
    };

    public final int format;
    public final String rawValue;

    public BarcodeResult(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(format);
        // writeString accepts null, so a null rawValue comes back as null.
        parcel.writeString(rawValue);
    }
}
