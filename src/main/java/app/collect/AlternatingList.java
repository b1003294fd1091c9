/*
 * Views one array of alternating keys and values as a list without copying it.
 */
package app.collect;

/** Every other element of an array from offset on (0 the keys, 1 the values of a map's array). */
public final class AlternatingList extends ImmutableList {
    public final transient Object[] keysAndValues;
    public final transient int offset;
    public final transient int size;

    public AlternatingList(Object[] keysAndValues, int offset, int size) {
        this.keysAndValues = keysAndValues;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        IndexChecks.checkElementIndex(index, size, "index");
        // Example: array [k0, v0, k1, v1] with offset 1 maps index 1 to slot 3, which is v1. size
        // must not exceed the number of pairs held, since only size is checked.
        return keysAndValues[2 * index + offset];
    }

    @Override
    public int size() {
        return size;
    }
}
