/*
 * Pairs raw file bytes with the file name that MultipartBuilder writes into the part header; the
 * array is kept, not copied.
 */
package multipart;

/** A file sent in a multipart body. */
public final class FilePart {
    public final byte[] data;
    public final String fileName;

    public FilePart(byte[] data, String fileName) {
        this.data = data;
        this.fileName = fileName;
    }
}
