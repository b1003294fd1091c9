/*
 * Read-only random-access list base: subclasses supply size and get, and every query, iterator,
 * equality check and hash here is computed from those two. Each mutator throws
 * UnsupportedOperationException. Iteration goes through IndexedListIterator, and subList hands out
 * SubList views that read through to this list.
 */
package app.collect;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

public abstract class ImmutableList extends ReadOnlyCollection implements List, RandomAccess {
    /**
     * One shared iterator over the empty list, returned by listIterator for any empty list instead
     * of a new object.
     */
    public static final ReadOnlyListIterator emptyIterator = new IndexedListIterator(KtArrayBasedImmutableList.EMPTY, 0);

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        int size = size();
        int idx = 0;
        while (idx < size) {
            dst[offset + idx] = get(idx);
            idx++;
        }
        return offset + size;
    }

    @Deprecated
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final boolean addAll(int index, Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final boolean contains(@CheckForNull Object value) {
        return indexOf(value) >= 0;
    }

    public ImmutableList subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        // A range covering the whole list returns this list itself, and an empty range returns the
        // shared EMPTY list, so only a proper slice allocates a SubList; for size 5, subList(1, 3)
        // gives a view with offset 1 and length 2.
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return KtArrayBasedImmutableList.EMPTY;
        }
        return new SubList(this, fromIndex, length);
    }

    public final boolean equals(@CheckForNull Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof List)) {
            return false;
        }
        List otherRef = (List) other;
        int size = size();
        if (size != otherRef.size()) {
            return false;
        }
        // Indexed comparison is used only when the other list also supports fast random access;
        // otherwise both lists are walked with iterators.
        if (otherRef instanceof RandomAccess) {
            int i = 0;
            while (i < size) {
                if (Sets.equalsNullable(get(i), otherRef.get(i))) {
                    i++;
                } else {
                    return false;
                }
            }
        } else {
            Iterator otherIt = otherRef.iterator();
            Iterator it = iterator();
            // Sizes already match, so the loop returns true when both iterators run out together
            // and false on the first unequal pair.
            do {
                if (!it.hasNext()) {
                    return !otherIt.hasNext();
                }
            } while (otherIt.hasNext() && Sets.equalsNullable(it.next(), otherIt.next()));
            return false;
        }
        return true;
    }

    public final ReadOnlyListIterator listIterator(int index) {
        IndexChecks.checkPositionIndex(index, size());
        if (isEmpty()) {
            return emptyIterator;
        }
        return new IndexedListIterator(this, index);
    }

    public final int hashCode() {
        int size = size();
        int hashCode = 1;
        for (int i = 0; i < size; i++) {
            // Same 31-multiplier formula as the List contract, so [x] hashes to 31 + x.hashCode()
            // and agrees with other lists holding the same elements.
            hashCode = hashCode * 31 + get(i).hashCode();
        }
        return hashCode;
    }

    public final int indexOf(@CheckForNull Object target) {
        // A null target is never found, so contains(null) is false.
        if (target == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (target.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    public final Iterator iterator() {
        return listIterator(0);
    }

    public final int lastIndexOf(@CheckForNull Object target) {
        if (target == null) {
            return -1;
        }
        for (int i = size() - 1; i >= 0; i--) {
            if (target.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Deprecated
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }
}
