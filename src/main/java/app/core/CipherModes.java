/*
 * upTo(3) gives [1, 2, 3], 0 gives an empty array, and a negative count throws
 * NegativeArraySizeException.
 */
package app.core;

/** The cipher modes, numbered 1 to count (see app.core.Helpers.getCipherTransformation). */
public final class CipherModes {
    public static int[] upTo(int count) {
        int[] modes = new int[count];
        for (int i = 0; i < count; i++) {
            modes[i] = i + 1;
        }
        return modes;
    }
}
