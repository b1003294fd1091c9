/*
 * Read-only window of length elements starting at offset in a parent ImmutableList; reads are
 * bounds-checked against the window and shifted onto the parent.
 */
package app.collect;

import javax.annotation.CheckForNull;

public final class SubList extends ImmutableList {
    public final transient int length;
    public final transient int offset;
    public final ImmutableList parent;

    public SubList(ImmutableList parent, int offset, int length) {
        super();
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int getInternalEndIndex() {
        // Internal positions add this offset to the parent's own start, so they index the parent's
        // backing array returned by getInternalArray.
        return this.parent.getInternalStartIndex() + this.offset + this.length;
    }

    @Override
    public final int getInternalStartIndex() {
        return this.parent.getInternalStartIndex() + this.offset;
    }

    @Override
    @CheckForNull
    public final Object[] getInternalArray() {
        return this.parent.getInternalArray();
    }

    @Override
    public final ImmutableList subList(int startIndex, int endIndex) {
        IndexChecks.checkPositionIndexes(startIndex, endIndex, this.length);
        ImmutableList localParent = this.parent;
        int localOffset = this.offset;
        // Slices are taken from the parent with shifted bounds, so a view of a view adds no extra
        // layer; with offset 2, subList(1, 3) becomes parent.subList(3, 5).
        return localParent.subList(startIndex + localOffset, endIndex + localOffset);
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, this.length, "index");
        return this.parent.get(index + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
