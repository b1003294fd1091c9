/*
 * Input and output are untyped, so callers cast the result themselves.
 */
package app.core;

/** Turns a report into the bytes that are sent. */
public interface ReportTransformer {
    Object apply(Object o);
}
