package loading;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.Callable;

/** Stand-in for Sceneform's URI loader (Sceneform is not served): opens a model's stream. */
public final class UriStreamLoader {
    /** Web URIs are fetched with the given headers; others go through the content resolver. */
    public static Callable<InputStream> fromUri(Context context, Uri uri, Map<String, String> headers) {
        return () -> {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                URLConnection connection = new java.net.URL(uri.toString()).openConnection();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                return connection.getInputStream();
            }
            return context.getContentResolver().openInputStream(uri);
        };
    }
}
