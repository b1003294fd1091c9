/*
 * Presents the pairs of a keys-and-values array as a set of entries. Iteration reads the array
 * directly, while membership goes through the map's own lookup.
 */
package app.collect;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

/** The entries of an ArrayBackedMap, in array order. */
public final class EntrySet extends ReadOnlySet {
    public final transient ImmutableMap map;
    public final transient Object[] keysAndValues;
    public final transient int entryCount;

    public EntrySet(ImmutableMap map, Object[] keysAndValues, int entryCount) {
        this.map = map;
        this.keysAndValues = keysAndValues;
        this.entryCount = entryCount;
    }

    @Override
    public Iterator iterator() {
        // A throwaway list over the pairs supplies the iterator. Each get builds a fresh immutable
        // entry, so callers get read-only entries that are not shared.
        return new ImmutableList() {
            @Override
            public Object get(int index) {
                IndexChecks.checkElementIndex(index, entryCount, "index");
                return new AbstractMap.SimpleImmutableEntry(keysAndValues[2 * index], keysAndValues[2 * index + 1]);
            }

            @Override
            public int size() {
                return entryCount;
            }
        }.iterator();
    }

    @Override
    public boolean contains(@CheckForNull Object object) {
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) object;
        Object value = entry.getValue();
        // An entry counts as present only if its value is non-null and equals what the map returns
        // for its key. Example: with k mapped to v, (k, v) is found, but (k, w) and (k, null) are
        // not.
        return value != null && value.equals(map.get(entry.getKey()));
    }

    @Override
    public int size() {
        return entryCount;
    }
}
