/*
 * Checks indexes against a size and returns the index when it is in range; otherwise it throws
 * with a message that names the values.
 */
package app.collect;

/** Index checks for the read-only lists; each throws IndexOutOfBoundsException. */
public final class IndexChecks {
    /** index must address an element: 0 <= index < size. */
    public static int checkElementIndex(int index, int size, String desc) {
        if (index < 0 || index >= size) {
            // Example: index 3 with size 3 throws "index (3) must be in [0, 3)".
            throw new IndexOutOfBoundsException(StringFormat.lenientFormat("%s (%s) must be in [0, %s)", desc, index, size));
        }
        return index;
    }

    /** index must be a position between elements: 0 <= index <= size. */
    public static int checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            // Here index 3 with size 3 passes, since a position may sit after the last element.
            throw new IndexOutOfBoundsException(StringFormat.lenientFormat("index (%s) must be in [0, %s]", index, size));
        }
        return index;
    }

    /** start and end must be positions with start <= end. */
    public static void checkPositionIndexes(int start, int end, int size) {
        // Example: start 2 and end 1 fail even within size, while start 3 and end 3 with size 3
        // pass as an empty range.
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(StringFormat.lenientFormat("range [%s, %s) must be within [0, %s]", start, end, size));
        }
    }
}
