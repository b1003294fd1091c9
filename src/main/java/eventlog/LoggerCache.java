/*
 * Keeps one EventLogger per distinct LoggerOptions, matched by value equality. Because get is
 * synchronized, concurrent first requests for the same options share a single instance.
 */
package eventlog;

import java.util.HashMap;
import java.util.Map;

/** One logger per options, made on first request. */
public final class LoggerCache {
    private final Map<LoggerOptions, EventLogger> loggers = new HashMap<>();

    public synchronized Object get(LoggerOptions options) {
        EventLogger logger = loggers.get(options);
        if (logger == null) {
            logger = new EventLogger(options);
            loggers.put(options, logger);
        }
        return logger;
    }
}
