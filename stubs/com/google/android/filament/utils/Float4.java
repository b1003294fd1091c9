package com.google.android.filament.utils;

/** Stand-in for Filament's four-float vector (Filament is not served): only what the app uses. */
public final class Float4 {
    private final float x, y, z, w;

    public Float4(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public float getZ() {
        return z;
    }
}
