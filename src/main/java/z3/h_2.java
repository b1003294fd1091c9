package z3;

import android.os.IBinder;

/** A marker held by the map service. */
public final class h_2 extends u3.a_2 implements f {
    public h_2(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 2);
    }
}
