/*
 * An immutable pair of tag and prefix strings, both set at construction.
 */
package support;

/** A log tag with a prefix for each message. */
public final class Logger {
    public final String tag;
    public final String prefix;

    public Logger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }
}
