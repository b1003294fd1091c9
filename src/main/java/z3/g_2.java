package z3;

/** Marker delegates. */
public final class g_2 {
    /** The marker interface's version. */
    public static final int a = 2;
}
