/*
 * Gives read-only collections a bulk copy into an array and, by default, no backing array.
 */
package app.collect;

import java.util.AbstractCollection;

import javax.annotation.CheckForNull;

/**
 * A collection that cannot change: the mutators of AbstractCollection throw. Lists backed by an
 * array expose it through the internal-array methods.
 */
public abstract class ReadOnlyCollection extends AbstractCollection {
    /** Copies the elements into dst from offset on and returns the next free index. */
    public int copyIntoArray(Object[] dst, int offset) {
        for (Object element : this) {
            // dst must have room for size() slots from offset on. Example: three elements copied
            // at offset 2 fill slots 2 to 4, and the method returns 5.
            dst[offset++] = element;
        }
        return offset;
    }

    @CheckForNull
    public Object[] getInternalArray() {
        // Null means no array is exposed, and the two index methods then throw. A subclass that
        // exposes an array overrides all three methods.
        return null;
    }

    public int getInternalStartIndex() {
        throw new UnsupportedOperationException();
    }

    public int getInternalEndIndex() {
        throw new UnsupportedOperationException();
    }
}
