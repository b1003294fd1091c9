/*
 * Bidirectional cursor over an ImmutableList that reads elements by index; the index sits between
 * elements, so next returns get(index) then advances, and previous steps back then returns
 * get(index).
 */
package app.collect;

import java.util.NoSuchElementException;

public final class IndexedListIterator extends ReadOnlyListIterator {
    public int index;
    public final ImmutableList list;
    /**
     * Read once at construction and bounds hasNext from then on.
     */
    public final int size;

    public IndexedListIterator(ImmutableList list, int index) {
        super();
        int size = list.size();
        IndexChecks.checkPositionIndex(index, size);
        this.size = size;
        this.index = index;
        this.list = list;
    }

    public final boolean hasNext() {
        return this.index < this.size;
    }

    public final boolean hasPrevious() {
        return this.index > 0;
    }

    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // From index 0, next returns element 0 and leaves index at 1.
        int val = this.index;
        this.index++;
        return this.list.get(val);
    }

    public final int nextIndex() {
        return this.index;
    }

    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        this.index--;
        return this.list.get(this.index);
    }

    public final int previousIndex() {
        return this.index - 1;
    }
}
