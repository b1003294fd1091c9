/*
 * A singleton whose defaultRandom returns a new ThreadLocalRandom from app.random on every call.
 */
package platform;

import app.random.RandomBase;
import app.random.ThreadLocalRandom;

/** What the platform offers the app's Kotlin-style helpers. */
public final class PlatformSupport {
    public static final PlatformSupport INSTANCE = new PlatformSupport();

    public RandomBase defaultRandom() {
        return new ThreadLocalRandom();
    }
}
