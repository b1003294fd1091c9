/*
 * An immutable wrapper for the ParcelHolder that carries a scan's result.
 */
package results;

import holders.ParcelHolder;

/** A scan's result. */
public final class ResultHolder {
    public final ParcelHolder holder;

    public ResultHolder(ParcelHolder holder) {
        this.holder = holder;
    }
}
