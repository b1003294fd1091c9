package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

/**
 * Stand-in for Sceneform's model renderable builder (Sceneform is not served): reads the model
 * from its stream loader in the background.
 */
public class z_2 {
    /** The model's source. */
    public Object a;
    public Context b;
    /** The model's URI. */
    public Uri c;
    /** Opens the model's stream. */
    public Callable<InputStream> d;
    /** Whether the source is a glTF file. */
    public boolean f;

    public static z_2 h() {
        return new z_2();
    }

    /** Builds the renderable. */
    public CompletableFuture<f0_2> a() {
        Callable<InputStream> loader = d;
        return CompletableFuture.supplyAsync(() -> {
            try (InputStream in = loader.call()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new f0_2(out.toByteArray());
            } catch (Exception e) {
                throw new CompletionException(e);
            }
        });
    }
}
