package util;

/** Stand-in for Sceneform's math helpers (Sceneform is not served). */
public final class CommonUtils {
    public static boolean nearlyEqual(float a, float b) {
        return Math.abs(a - b) <= 1e-6f;
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
