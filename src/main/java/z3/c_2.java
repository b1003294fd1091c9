package z3;

import android.os.IInterface;

/** The map service's bitmap descriptor factory. */
public interface c_2 extends IInterface {
}
