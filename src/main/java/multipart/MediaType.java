/*
 * An immutable holder of one header value string, returned exactly as given.
 */
package multipart;

/** A Content-Type header value. */
public final class MediaType {
    private final String value;

    public MediaType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
