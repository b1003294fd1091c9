/*
 * Starts a coroutine in this scope that runs block through whenStateAtLeast with state CREATED.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

public fun LifecycleCoroutineScope.launchWhenCreated(
        block: suspend CoroutineScope.() -> Unit
): Job = launch {
    whenStateAtLeast(lifecycle, Lifecycle.State.CREATED, block)
}
