/*
 * Unchecked, so it propagates without throws clauses, and it keeps the underlying cause for stack
 * traces.
 */
package storeerrors;

/** The event store could not get its database or lock in time. */
public final class StoreTimeoutException extends RuntimeException {
    public StoreTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
