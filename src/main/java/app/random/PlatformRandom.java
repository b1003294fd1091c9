/*
 * nextInt asks getRandom on every call, so a subclass decides which Random each call uses.
 */
package app.random;

import java.util.Random;

/** A RandomBase drawing from a java.util.Random. */
public abstract class PlatformRandom extends RandomBase {
    public abstract Random getRandom();

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }
}
