/*
 * Read-only map base whose entry, key and value views are built lazily from an ArrayBackedMap's
 * keysAndValues array and entryCount, then cached in transient fields. Many methods cast this to
 * ArrayBackedMap, so a subclass must be one or those calls throw ClassCastException. Equality,
 * hashing and toString all go through the entry set, and every mutator throws
 * UnsupportedOperationException.
 */
package app.collect;

import app.core.Helpers;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class ImmutableMap implements Map, Serializable {
    /**
     * Cached views; transient, so they are left out of serialization and rebuilt on first use
     * afterwards.
     */
    @CheckForNull
    public transient ReadOnlySet entrySetView;
    @CheckForNull
    public transient ReadOnlySet keySetView;
    @CheckForNull
    public transient ReadOnlyCollection valuesView;

    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public final boolean containsKey(@CheckForNull Object key) {
        // A key counts as present only when get returns a non-null value for it.
        return get(key) != null;
    }

    public final boolean containsValue(@CheckForNull Object value) {
        return values().contains(value);
    }

    public final ReadOnlySet entrySet() {
        ReadOnlySet result = this.entrySetView;
        if (result != null) {
            return result;
        }
        ArrayBackedMap localImmutableMap = (ArrayBackedMap) this;
        // Built on the first call and stored, so later calls return the same view object.
        result = new EntrySet(localImmutableMap, localImmutableMap.keysAndValues, localImmutableMap.entryCount);
        this.entrySetView = result;
        return result;
    }

    public final boolean equals(@CheckForNull Object object) {
        boolean equals;
        if (this != object) {
            if (object instanceof Map) {
                Map other = (Map) object;
                // Maps are equal when their entry sets are, so this map can equal a Map of another
                // class holding the same pairs.
                equals = ((Map) this).entrySet().equals(other.entrySet());
            } else {
                equals = false;
            }
        } else {
            equals = true;
        }
        return equals;
    }

    @CheckForNull
    public abstract Object get(@CheckForNull Object obj);

    @CheckForNull
    public final Object getOrDefault(@CheckForNull Object key, @CheckForNull Object defaultValue) {
        Object result = get(key);
        return result != null ? result : defaultValue;
    }

    public final int hashCode() {
        // Sum of entry hash codes, the same rule the Map contract uses, so it agrees with equals.
        return Sets.sumHashCodes(entrySet());
    }

    public final boolean isEmpty() {
        return ((ArrayBackedMap) this).size() == 0;
    }

    public final Set keySet() {
        ReadOnlySet result = this.keySetView;
        if (result != null) {
            return result;
        }
        ArrayBackedMap localImmutableMap = (ArrayBackedMap) this;
        // The key view reads keysAndValues starting at position 0 and values() starts at position
        // 1, each over entryCount entries.
        KeySet keySet = new KeySet(localImmutableMap, new AlternatingList(localImmutableMap.keysAndValues, 0, localImmutableMap.entryCount));
        this.keySetView = keySet;
        return keySet;
    }

    @Deprecated
    @CheckForNull
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @CheckForNull
    public final Object remove(@CheckForNull Object key) {
        throw new UnsupportedOperationException();
    }

    public final String toString() {
        int size = ((ArrayBackedMap) this).size();
        // Capacity is 8 chars per entry capped at 2^30, computed in long so a huge size cannot
        // overflow; 3 entries start at 24. A negative size skips the build and throws
        // IllegalArgumentException.
        if (size >= 0) {
            StringBuilder builder = new StringBuilder((int) Math.min(((long) size) * 8, 1073741824));
            builder.append('{');
            boolean isFirst = true;
            for (Object item : ((Map) this).entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                if (!isFirst) {
                    builder.append(", ");
                }
                builder.append(entry.getKey());
                builder.append('=');
                builder.append(entry.getValue());
                isFirst = false;
            }
            builder.append('}');
            return builder.toString();
        }
        throw new IllegalArgumentException(Helpers.appendInt("size cannot be negative but was: ", size));
    }

    public final ReadOnlyCollection values() {
        ReadOnlyCollection result = this.valuesView;
        if (result != null) {
            return result;
        }
        ArrayBackedMap localImmutableMap = (ArrayBackedMap) this;
        AlternatingList values = new AlternatingList(localImmutableMap.keysAndValues, 1, localImmutableMap.entryCount);
        this.valuesView = values;
        return values;
    }
}
