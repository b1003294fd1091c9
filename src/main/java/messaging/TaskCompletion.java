/*
 * Defines Completer, a single-method callback that takes no arguments and returns no result.
 */
package messaging;

/** Completion of a messaging task. */
public final class TaskCompletion {
    /** Told once the task it waits on has completed. */
    public interface Completer {
        void complete();
    }
}
