/*
 * Holds the shared LoggerCache in a static field that starts as null.
 */
package eventlog;

/** The process's logger cache, made when first needed. */
public final class LoggerRegistry {
    public static LoggerCache loggers;
}
