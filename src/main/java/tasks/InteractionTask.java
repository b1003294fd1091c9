/*
 * Holds one interaction's fields, which the caller sets before calling execute. Each execute call
 * starts a new plain thread that turns those fields into a JSON object and POSTs it. The URL comes
 * from the api.tracking.url system property, with the built-in endpoint as the fallback. Every
 * failure, from building the JSON to the network, is caught and dropped, so the caller gets
 * neither a result nor an error.
 */
package tasks;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reports one scanner interaction to the recognition service, in the background. */
public final class InteractionTask {
    public final int kind;
    public String collection;
    public boolean lockedCollection;
    public String packageName;
    public String userIdentifier;
    public String resourceId;
    public String interaction;

    public InteractionTask(int kind) {
        this.kind = kind;
    }

    public void execute() {
        new Thread(this::send).start();
    }

    private void send() {
        try {
            // JSONObject.put with a null value removes the key, so fields that were never set are
            // left out of the body.
            byte[] body = new JSONObject().put("collection", collection).put("locked", lockedCollection)
                    .put("app", packageName).put("user", userIdentifier).put("resource", resourceId)
                    .put("interaction", interaction).toString().getBytes(StandardCharsets.UTF_8);
            URL url = new URL(System.getProperty("api.tracking.url", "https://recognition.example/apiMobile/v0/trackInteraction"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Reading the response code makes the request finish before disconnect; the response
            // body is never read.
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            // tracking is best effort: a lost report changes nothing for the user
        }
    }
}
