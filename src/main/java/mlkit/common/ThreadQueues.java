/*
 * A per-thread Deque slot, null on each thread until set, plus a helper that appends a runnable to
 * a deque.
 */
package mlkit.common;

import java.util.Deque;

/** Each worker thread's queue of runnables waiting to run after the current one. */
public final class ThreadQueues {
    public static final ThreadLocal<Deque> queues = new ThreadLocal<>();

    public static void enqueue(Deque deque, Runnable runnable) {
        deque.add(runnable);
    }
}
