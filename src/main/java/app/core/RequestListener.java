/*
 * Each callback gets the TrackedRequest it concerns. A failure also passes the IOException, a
 * connection passes the open HttpURLConnection, and onResponseStream returns an InputStream when
 * given the response stream.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** Listens to the stages of a network request. */
public interface RequestListener {
    void onRequestSent(TrackedRequest request);

    void onRequestFailed(TrackedRequest request, IOException exception);

    void onConnected(HttpURLConnection connection, TrackedRequest request);

    InputStream onResponseStream(TrackedRequest request, InputStream stream);
}
