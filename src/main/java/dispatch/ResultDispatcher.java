/*
 * Completes one static task with either a scan result or an error. Because both paths use trySet,
 * only the first outcome counts and later dispatches are silently ignored.
 */
package dispatch;

import com.google.android.gms.tasks.TaskCompletionSource;

import results.ResultHolder;

/** Hands the scanner's outcome to the task that waits for it. */
public final class ResultDispatcher {
    public static TaskCompletionSource<ResultHolder> pending = new TaskCompletionSource<>();

    /** A result completes the task; without one, the task fails with the error code. */
    public static void dispatch(ResultHolder result, int errorCode) {
        if (result != null) {
            pending.trySetResult(result);
        } else {
            // Example: a null result with errorCode 3 fails the task with "Barcode scan failed
            // with error code 3".
            pending.trySetException(new Exception("Barcode scan failed with error code " + errorCode));
        }
    }
}
