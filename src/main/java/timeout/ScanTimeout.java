/*
 * Holds a main-looper Handler and one Task; when the task runs it marks itself expired and then
 * calls the timeout callback, and cancel removes any pending posts of that task.
 */
package timeout;

import android.os.Handler;
import android.os.Looper;

/** Ends a scan session when its task runs; the task remembers that it has. */
public final class ScanTimeout {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Task task;

    public ScanTimeout(Runnable onTimeout) {
        task = new Task(onTimeout);
    }

    public void cancel() {
        handler.removeCallbacks(task);
    }

    public static final class Task implements Runnable {
        /**
         * Set before the callback runs, so the callback already sees it as true; cancel never
         * resets it.
         */
        public boolean expired;
        private final Runnable onTimeout;

        Task(Runnable onTimeout) {
            this.onTimeout = onTimeout;
        }

        @Override
        public void run() {
            expired = true;
            onTimeout.run();
        }
    }
}
