/*
 * Runs block on Dispatchers.Main.immediate inside a PausingDispatcher, hands that dispatcher's
 * queue, the lifecycle, minState and the caller's parent job to a LifecycleController, and returns
 * the block's result.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

public suspend fun <T> whenStateAtLeast(
    lifecycle: Lifecycle,
    minState: Lifecycle.State,
    block: suspend CoroutineScope.() -> T
): T = withContext(Dispatchers.Main.immediate) {
    val parentJob = coroutineContext[Job] ?: throw IllegalStateException(
            "when[State] methods should have a parent job")
    val dispatcher = PausingDispatcher()
    val controller = LifecycleController(lifecycle, minState, dispatcher.dispatchQueue,
            parentJob)
    try {
        withContext(dispatcher, block)
    } finally {
        // Placed in finally so the controller is finished whether block returns, throws or is
        // cancelled.
        controller.finish()
    }
}
