package s;

/** The cipher modes, numbered 1 to count (see app.core.Helpers.getCipherTransformation). */
public final class g_2 {
    public static int[] e(int count) {
        int[] modes = new int[count];
        for (int i = 0; i < count; i++) {
            modes[i] = i + 1;
        }
        return modes;
    }
}
