package math;

/** Stand-in for Sceneform's quaternion (Sceneform is not served), with the real rotation math. */
public class Quaternion {
    public float x;
    public float y;
    public float z;
    public float w = 1;

    public Quaternion() {
    }

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public Quaternion(Quaternion q) {
        set(q);
    }

    public void set(Quaternion q) {
        x = q.x;
        y = q.y;
        z = q.z;
        w = q.w;
    }

    public static Quaternion multiply(Quaternion a, Quaternion b) {
        return new Quaternion(
                a.w * b.x + a.x * b.w + a.y * b.z - a.z * b.y,
                a.w * b.y - a.x * b.z + a.y * b.w + a.z * b.x,
                a.w * b.z + a.x * b.y - a.y * b.x + a.z * b.w,
                a.w * b.w - a.x * b.x - a.y * b.y - a.z * b.z);
    }

    public Quaternion normalized() {
        float length = (float) Math.sqrt(x * x + y * y + z * z + w * w);
        return length < 1e-12f ? new Quaternion() : new Quaternion(x / length, y / length, z / length, w / length);
    }

    public Quaternion inverted() {
        return new Quaternion(-x, -y, -z, w).normalized();
    }

    public Vector3 rotateVector(Vector3 v) {
        Quaternion p = multiply(multiply(this, new Quaternion(v.x, v.y, v.z, 0)), new Quaternion(-x, -y, -z, w));
        return new Vector3(p.x, p.y, p.z);
    }

    /** Spherical interpolation along the shorter arc. */
    public static Quaternion slerp(Quaternion a, Quaternion b, float t) {
        float dot = a.x * b.x + a.y * b.y + a.z * b.z + a.w * b.w;
        float sign = dot < 0 ? -1 : 1;
        dot *= sign;
        float wa = 1 - t;
        float wb = t * sign;
        if (dot < 0.9995f) {
            float angle = (float) Math.acos(dot);
            float sin = (float) Math.sin(angle);
            wa = (float) Math.sin((1 - t) * angle) / sin;
            wb = (float) Math.sin(t * angle) / sin * sign;
        }
        return new Quaternion(wa * a.x + wb * b.x, wa * a.y + wb * b.y, wa * a.z + wb * b.z, wa * a.w + wb * b.w).normalized();
    }

    /** The rotation turning direction from onto direction to; none when either is zero. */
    public static Quaternion rotationBetween(Vector3 from, Vector3 to) {
        Vector3 a = from.normalized();
        Vector3 b = to.normalized();
        if (a.length() == 0 || b.length() == 0) {
            return new Quaternion();
        }
        Vector3 axis = Vector3.cross(a, b);
        return new Quaternion(axis.x, axis.y, axis.z, 1 + Vector3.dot(a, b)).normalized();
    }
}
