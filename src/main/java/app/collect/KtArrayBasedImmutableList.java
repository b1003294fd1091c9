/*
 * Reads the array directly, so only slots 0 to size - 1 belong to the list, and the array may be
 * longer.
 */
package app.collect;

/** An immutable list over the first size elements of an array. */
public final class KtArrayBasedImmutableList extends ImmutableList {
    /**
     * One shared empty instance over a zero-length array.
     */
    public static final ImmutableList EMPTY = new KtArrayBasedImmutableList(new Object[0], 0);

    public final transient Object[] array;
    public final transient int size;

    public KtArrayBasedImmutableList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        IndexChecks.checkElementIndex(index, size, "index");
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object[] getInternalArray() {
        // Returns the backing array itself. Together with 0 and size, it marks the list's range
        // for callers that read the array directly.
        return array;
    }

    @Override
    public int getInternalStartIndex() {
        return 0;
    }

    @Override
    public int getInternalEndIndex() {
        return size;
    }
}
