package com.google.ar.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ARCore's camera frame (ARCore and the device's camera are not here): the camera and
 * the hits the device's hit test would report.
 */
public class Frame {
    private final Camera camera = new Camera();
    public final List<HitResult> hits = new ArrayList<>();

    public Camera getCamera() {
        return camera;
    }

    /**
     * Ignores x and y: every tap gets the same preset hits list, with no real hit test.
     */
    public List<HitResult> hitTest(float x, float y) {
        return hits;
    }
}
