package com.google.android.filament;

/** Stand-in for Filament's image-based light (Filament, a renderer, is not served). */
public class IndirectLight {
    public final Engine engine;
    public final int size;

    public IndirectLight(Engine engine, int size) {
        this.engine = engine;
        this.size = size;
    }
}
