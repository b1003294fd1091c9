/*
 * Iterates and gets its size from the key list, but answers contains through the map's lookup.
 */
package app.collect;

import java.util.Iterator;

import javax.annotation.CheckForNull;

/** The keys of an ImmutableMap, read from a list of them. */
public final class KeySet extends ReadOnlySet {
    public final transient ImmutableMap map;
    public final transient ImmutableList list;

    public KeySet(ImmutableMap map, ImmutableList list) {
        this.map = map;
        this.list = list;
    }

    @Override
    public Iterator iterator() {
        return list.iterator();
    }

    @Override
    public boolean contains(@CheckForNull Object object) {
        // A key the map returns null for counts as absent; with ArrayBackedMap that includes null
        // itself.
        return map.get(object) != null;
    }

    @Override
    public int size() {
        return list.size();
    }
}
