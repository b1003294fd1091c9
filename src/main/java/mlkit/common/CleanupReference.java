package mlkit.common;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * A {@link PhantomReference} that carries the set it is tracked in and a cleanup action.
 */
public final class CleanupReference<T> extends PhantomReference<T> {


    public final Set<Reference<T>> referenceSet;


    public final Runnable cleanupAction;


    /**
     * Enqueued on queue once the referent becomes phantom reachable. get() always returns null, so
     * cleanup can rely only on referenceSet and cleanupAction.
     */
    public CleanupReference(T referent, ReferenceQueue<T> queue, Set<Reference<T>> referenceSet, Runnable cleanupAction) {
        super(referent, queue);
        this.referenceSet = referenceSet;
        this.cleanupAction = cleanupAction;
    }
}
