/*
 * initialValue runs at a thread's first get and creates that thread's Random then.
 */
package app.random;

import java.util.Random;

/** One Random per thread. */
public final class RandomHolder extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
