/*
 * Runs each task by posting it to the shared MLHandler background thread's handler.
 */
package mlkit.common;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    public final void execute(Runnable runnable) {
        MlHandlerHolder.getInstance().handler.post(runnable);
    }
}
