/*
 * A value object used as a map key. equals and hashCode both cover name, enableFirelog and
 * firelogEventType, so options with the same three values find the same cached logger. All fields
 * are final, so a key's hash cannot change while it sits in a map.
 */
package eventlog;

import java.util.Objects;

/** What a logger is made for: its name, whether it logs to Firelog and the event type. */
public final class LoggerOptions {
    public final String name;
    public final boolean enableFirelog;
    public final int firelogEventType;

    public LoggerOptions(String name, boolean enableFirelog, int firelogEventType) {
        this.name = name;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LoggerOptions)) {
            return false;
        }
        LoggerOptions options = (LoggerOptions) other;
        // The instanceof check makes null, or any other type, unequal.
        return name.equals(options.name) && enableFirelog == options.enableFirelog && firelogEventType == options.firelogEventType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, enableFirelog, firelogEventType);
    }
}
