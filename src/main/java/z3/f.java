package z3;

import android.os.IInterface;

/** A marker on the map. */
public interface f extends IInterface {
}
