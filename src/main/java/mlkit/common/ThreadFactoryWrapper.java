/*
 * Wraps each runnable in a mode-0 TrackingRunnable before handing it to the delegate factory, so
 * every new thread starts with a fresh per-thread queue.
 */
package mlkit.common;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryWrapper implements ThreadFactory {
    public final ThreadFactory delegate;

    public ThreadFactoryWrapper(ThreadFactory delegate) {
        this.delegate = delegate;
    }

    public final Thread newThread(Runnable runnable) {
        return this.delegate.newThread(new TrackingRunnable(runnable, 0));
    }
}
