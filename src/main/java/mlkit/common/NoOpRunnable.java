package mlkit.common;

/**
 * A {@link Runnable} which performs no work.
 */
public final class NoOpRunnable implements Runnable {
    /**
     * Stateless, so one shared object serves every caller.
     */
    public static final NoOpRunnable instance = new NoOpRunnable();

    @Override
    public void run() {}
}
