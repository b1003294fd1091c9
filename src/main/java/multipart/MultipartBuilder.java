/*
 * Collects name and value pairs in order. build writes each pair as a boundary line, headers, a
 * blank line, the payload and CRLF, then adds a closing boundary. The content type names the
 * subtype chosen by type along with the same random boundary. Example: the pair ("id", 7) becomes
 * "--B", CRLF, the line Content-Disposition: form-data; name="id", a blank line, then 7 and CRLF.
 */
package multipart;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Builds a multipart body from named parts: text parts and files. */
public final class MultipartBuilder {
    private static final String[] TYPES = {"mixed", "alternative", "form-data"};
    /** The multipart subtype: 0 mixed, 1 alternative, 2 form-data. */
    public int type;
    private final List<Object[]> parts = new ArrayList<>();

    public void addPart(String name, Object part) {
        parts.add(new Object[] {name, part});
    }

    public MultipartBody build() {
        // A new boundary is made on every build, so two builds never share one.
        String boundary = UUID.randomUUID().toString();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object[] part : parts) {
            // Every part gets a form-data disposition, whatever subtype type picks.
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(part[0]).append('"');
            byte[] data;
            if (part[1] instanceof FilePart) {
                FilePart file = (FilePart) part[1];
                head.append("; filename=\"").append(file.fileName).append("\"\r\nContent-Type: application/octet-stream");
                data = file.data;
            } else {
                // Any value that is not a FilePart is sent as its String.valueOf text in UTF-8;
                // null becomes "null".
                data = String.valueOf(part[1]).getBytes(StandardCharsets.UTF_8);
            }
            byte[] headBytes = head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8);
            out.write(headBytes, 0, headBytes.length);
            out.write(data, 0, data.length);
            out.write('\r');
            out.write('\n');
        }
        byte[] end = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        out.write(end, 0, end.length);
        return new MultipartBody(out.toByteArray(), new MediaType("multipart/" + TYPES[type] + "; boundary=" + boundary));
    }
}
