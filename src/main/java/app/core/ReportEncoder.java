/*
 * What the value may be depends on the implementation; JSON requires a Report.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

/** Encodes a value onto a stream. */
public interface ReportEncoder {
    void encode(Object value, OutputStream stream) throws IOException;
}
