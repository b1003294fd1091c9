/*
 * An immutable holder for an encoding name; of builds a new instance on every call.
 */
package transport;

/** The name of an event payload's encoding. */
public final class Encoding {
    public final String name;

    private Encoding(String name) {
        this.name = name;
    }

    public static Encoding of(String name) {
        return new Encoding(name);
    }
}
