/*
 * Null-aware helpers for equality and for summing element hash codes.
 */
package app.collect;

import java.util.Iterator;
import java.util.Set;

import javax.annotation.CheckForNull;

public final class Sets {
    public static boolean equalsNullable(@CheckForNull Object a, @CheckForNull Object b) {
        // Identical references, including two nulls, are equal; otherwise a non-null a decides.
        return a == b || (a != null && a.equals(b));
    }

    public static int sumHashCodes(Set<?> set) {
        Iterator<?> it = set.iterator();
        int hash = 0;
        while (it.hasNext()) {
            int h;
            Object next = it.next();
            // Null elements add 0; the int sum wraps on overflow.
            if (next != null) {
                h = next.hashCode();
            } else {
                h = 0;
            }
            hash += h;
        }
        return hash;
    }
}
