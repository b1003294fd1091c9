package mlkit.common;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds a reference queue and a synchronized set of tracked references.
 */
public class ReferenceHolder<T> {

    public final ReferenceQueue<T> referenceQueue = new ReferenceQueue<>();


    /**
     * Single add and remove calls lock the set. Iterating still requires synchronizing on the set
     * by hand.
     */
    public final Set<Reference<T>> trackedReferences =
            Collections.synchronizedSet(new HashSet<Reference<T>>());
}
