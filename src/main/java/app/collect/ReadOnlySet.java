package app.collect;

import java.util.Set;

import javax.annotation.CheckForNull;

/** A read-only set, equal to any set with the same elements. */
public abstract class ReadOnlySet extends ReadOnlyCollection implements Set {
    public boolean equals(@CheckForNull Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Set)) {
            return false;
        }
        Set otherSet = (Set) other;
        // With equal sizes, containing every element of the other set means both sets hold the
        // same elements. Any non-Set, even a list with the same elements, is unequal.
        return size() == otherSet.size() && containsAll(otherSet);
    }

    public int hashCode() {
        return Sets.sumHashCodes(this);
    }
}
