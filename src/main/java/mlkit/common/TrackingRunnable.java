package mlkit.common;

import java.util.ArrayDeque;
import java.util.Deque;

/** Runs its delegate with a fresh per-thread queue (mode 0) or adds it to the current thread's queue. */
public final class TrackingRunnable implements Runnable {

  public final Runnable delegate;

  public final int mode;


  public TrackingRunnable(Runnable delegate, int mode) {
    this.mode = mode;
    this.delegate = delegate;
  }


  /**
   * Mode 0 installs a new empty deque for this thread and then runs the delegate. Other modes do
   * not run it and instead hand it to enqueue with the thread's current deque.
   */
  public final void run() {
    switch (this.mode) {
      case 0:
        ThreadQueues.queues.set(new ArrayDeque());
        this.delegate.run();
        return;
      default:
        Deque deque = ThreadQueues.queues.get();
        ThreadQueues.enqueue(deque, this.delegate);
        return;
    }
  }
}
