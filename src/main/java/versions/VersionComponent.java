/*
 * Declares only the Extractor callback, which turns a context object into a string.
 */
package versions;

/** A user-agent component whose value is read from the context. */
public final class VersionComponent {
    public interface Extractor {
        String describe(Object context);
    }
}
