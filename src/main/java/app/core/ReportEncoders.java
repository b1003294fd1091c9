/*
 * JSON casts the value to Report, so any other value throws ClassCastException. It then writes the
 * map's JSON text as UTF-8 bytes and leaves the stream open.
 */
package app.core;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/** The report encoders: JSON writes a report as UTF-8 JSON. */
public final class ReportEncoders {
    public static final ReportEncoder JSON = (value, stream) ->
            stream.write(new JSONObject(((Report) value).values).toString().getBytes(StandardCharsets.UTF_8));
}
