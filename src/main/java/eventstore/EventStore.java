/*
 * Provides the "proto" encoding constant and a helper that runs a function over a cursor and
 * always closes the cursor afterwards.
 */
package eventstore;

import android.database.Cursor;

import transport.Encoding;

/** The event store's SQLite helpers: a function over a cursor or a database, applied once. */
public final class EventStore {
    public static final Encoding ENCODING = Encoding.of("proto");

    public interface Function {
        Object apply(Object o);
    }

    /** Applies function to cursor and closes the cursor afterwards. */
    public static Object withCursor(Cursor cursor, Function function) {
        // The finally block closes the cursor even when apply throws, and the exception still
        // reaches the caller.
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
