/*
 * Looks keys up by a linear scan over the even slots, so get takes time proportional to
 * entryCount.
 */
package app.collect;

import javax.annotation.CheckForNull;

/** An immutable map whose keys and values alternate in one array. */
public final class ArrayBackedMap extends ImmutableMap {
    public final transient Object[] keysAndValues;
    public final transient int entryCount;

    public ArrayBackedMap(Object[] keysAndValues, int entryCount) {
        this.keysAndValues = keysAndValues;
        this.entryCount = entryCount;
    }

    @Override
    @CheckForNull
    public Object get(@CheckForNull Object key) {
        for (int i = 0; i < entryCount; i++) {
            // equals is called on the stored key, so stored keys must be non-null. A null or
            // absent key finds no match, and get returns null.
            if (keysAndValues[2 * i].equals(key)) {
                return keysAndValues[2 * i + 1];
            }
        }
        return null;
    }

    public int size() {
        return entryCount;
    }
}
