/*
 * Subclasses supply the navigation methods. The three mutators are final and always throw
 * UnsupportedOperationException, so no subclass can use them to change its list.
 */
package app.collect;

import java.util.ListIterator;

/** A list iterator that cannot change its list. */
public abstract class ReadOnlyListIterator implements ListIterator {
    @Deprecated
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
