package j1;

import java.io.IOException;
import java.io.OutputStream;

/** Encodes a value onto a stream. */
public interface c_2 {
    void g(Object value, OutputStream stream) throws IOException;
}
