package r2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import l2.t_2;

/** Listens to the stages of a network request. */
public interface e_2 {
    void b(t_2 request);

    void c(t_2 request, IOException exception);

    void d(HttpURLConnection connection, t_2 request);

    InputStream e(t_2 request, InputStream stream);
}
