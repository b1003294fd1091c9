package com.google.ar.sceneform.rendering;

/** Stand-in for Sceneform's model renderable (Sceneform is not served): the loaded model's bytes. */
public class f0_2 {
    /** How long, in seconds, an expired cached model may still be used. */
    public static final int k = 86400;

    public final byte[] data;

    public f0_2(byte[] data) {
        this.data = data;
    }
}
