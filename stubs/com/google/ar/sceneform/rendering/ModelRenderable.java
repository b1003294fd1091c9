package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

/** Stand-in for Sceneform's model renderable (Sceneform is not served): the loaded model's bytes. */
public class ModelRenderable {
    /** How long, in seconds, an expired cached model may still be used. */
    public static final int MAX_STALE_SECONDS = 86400;

    public final byte[] data;

    public ModelRenderable(byte[] data) {
        this.data = data;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The model renderable's builder: reads the model from its stream loader in the background. */
    public static class Builder {
        /** The model's source. */
        public Object registryId;
        public Context context;
        /** The model's URI. */
        public Uri sourceUri;
        /** Opens the model's stream. */
        public Callable<InputStream> inputStreamCreator;
        /** Whether the source is a glTF file. */
        public boolean isGltf;

        /** Builds the renderable. */
        public CompletableFuture<ModelRenderable> build() {
            // Only copies the stream's raw bytes: registryId, context, sourceUri and isGltf are
            // ignored, and no model is parsed as in Sceneform.
            Callable<InputStream> loader = inputStreamCreator;
            return CompletableFuture.supplyAsync(() -> {
                try (InputStream in = loader.call()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    return new ModelRenderable(out.toByteArray());
                } catch (Exception e) {
                    throw new CompletionException(e);
                }
            });
        }
    }
}
