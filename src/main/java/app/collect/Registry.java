/*
 * Holds a single static Registry reference, null until some code assigns it.
 */
package app.collect;

public final class Registry {
    public static Registry current;
}
