package y3;

import java.nio.charset.StandardCharsets;

import j1.c_2;

import org.json.JSONObject;

import z6.b_2;

/** The report encoder: a report as UTF-8 JSON. */
public final class d_2 {
    public static final c_2 a = (value, stream) ->
            stream.write(new JSONObject(((b_2) value).values).toString().getBytes(StandardCharsets.UTF_8));
}
