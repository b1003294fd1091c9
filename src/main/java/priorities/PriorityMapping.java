/*
 * Maps a stored int to a Priority by ordinal: 0 is DEFAULT, 1 is VERY_LOW, 2 is HIGHEST, and
 * anything else throws.
 */
package priorities;

/** Maps the priority values stored in the event store to priorities. */
public final class PriorityMapping {
    public enum Priority { DEFAULT, VERY_LOW, HIGHEST }

    public static Priority fromValue(int value) {
        return Priority.values()[value];
    }
}
