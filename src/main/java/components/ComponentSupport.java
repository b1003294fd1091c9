/*
 * Declares Listener, an empty marker interface with no methods.
 */
package components;

/** Component registration support. */
public final class ComponentSupport {
    public interface Listener {
    }
}
