/*
 * Helpers for the service's HTTP traffic: encode turns null text into an empty value, write sends
 * a built body and flushes, and read drains a whole stream into a UTF-8 string and closes it.
 */
package multipart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Reading and writing of the recognition service's requests and replies. */
public final class RequestUtils {
    /** A text part's value; a missing value is sent empty. */
    public static String encode(String value) {
        return value == null ? "" : value;
    }

    public static void write(MultipartBody body, OutputStream out) throws IOException {
        out.write(body.bytes);
        out.flush();
    }

    public static String read(InputStream in) throws IOException {
        if (in == null) {
            // A null stream reads as empty text, and nothing is closed.
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at end of stream; testing > 0 also stops on a read of zero bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
