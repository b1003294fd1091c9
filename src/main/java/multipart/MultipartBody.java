/*
 * Holds the finished body bytes, their length (taken once at construction) and the content type,
 * which is stored as Object.
 */
package multipart;

/** An encoded multipart body and its content type (with the boundary). */
public final class MultipartBody {
    public final byte[] bytes;
    public final long length;
    public final Object contentType;

    public MultipartBody(byte[] bytes, MediaType contentType) {
        this.bytes = bytes;
        this.length = bytes.length;
        this.contentType = contentType;
    }
}
