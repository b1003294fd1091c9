/*
 * Wraps the LoggerOptions it was built for and holds no other state.
 */
package eventlog;

/** Logs the events of one kind of options. */
public final class EventLogger {
    public final LoggerOptions options;

    public EventLogger(LoggerOptions options) {
        this.options = options;
    }
}
