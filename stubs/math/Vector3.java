/*
 * Holds a mutable three-component float vector. The static helpers and scaled return new vectors
 * without changing their inputs, while set overwrites this vector in place.
 */
package math;

/** Stand-in for Sceneform's vector (Sceneform is not served), with the real vector math. */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        set(x, y, z);
    }

    public Vector3(Vector3 v) {
        set(v);
    }

    public void set(Vector3 v) {
        set(v.x, v.y, v.z);
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vector3 forward() {
        return new Vector3(0, 0, -1);
    }

    public static Vector3 up() {
        return new Vector3(0, 1, 0);
    }

    public static Vector3 add(Vector3 a, Vector3 b) {
        return new Vector3(a.x + b.x, a.y + b.y, a.z + b.z);
    }

    public static Vector3 subtract(Vector3 a, Vector3 b) {
        return new Vector3(a.x - b.x, a.y - b.y, a.z - b.z);
    }

    public static float dot(Vector3 a, Vector3 b) {
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }

    public static Vector3 cross(Vector3 a, Vector3 b) {
        return new Vector3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
    }

    public static Vector3 lerp(Vector3 a, Vector3 b, float t) {
        return new Vector3(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t, a.z + (b.z - a.z) * t);
    }

    /** Equal within a small tolerance. */
    public static boolean equals(Vector3 a, Vector3 b) {
        return subtract(a, b).length() < 1e-6f;
    }

    public float length() {
        return (float) Math.sqrt(dot(this, this));
    }

    public Vector3 scaled(float factor) {
        return new Vector3(x * factor, y * factor, z * factor);
    }

    /** The unit vector in this direction; zero stays zero. */
    public Vector3 normalized() {
        float length = length();
        return length < 1e-12f ? new Vector3() : scaled(1 / length);
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
