/*
 * Ties coroutines to an Android Lifecycle in two ways. LifecycleScope cancels its context once the
 * lifecycle reaches DESTROYED, either at once in its constructor or later from its observer. For
 * pausable work, PausingDispatcher sends every block to the main thread and into a DispatchQueue.
 * A LifecycleController observes the lifecycle and pauses that queue below minState, resumes it at
 * or above minState, and on destroy cancels the parent job and flushes the queue. The queue has no
 * locking: enqueue is reached only through Dispatchers.Main.immediate, and the controller changes
 * the queue from lifecycle callbacks.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.ArrayDeque
import kotlin.coroutines.CoroutineContext

/** A coroutine scope that lives as long as its lifecycle: it is cancelled once it is destroyed. */
abstract class LifecycleCoroutineScope internal constructor() : CoroutineScope {
    abstract val lifecycle: Lifecycle
}

internal class LifecycleScope(
    override val lifecycle: Lifecycle,
    override val coroutineContext: CoroutineContext
) : LifecycleCoroutineScope(), LifecycleEventObserver {
    init {
        // The state is checked before observing because a lifecycle that is already destroyed
        // sends no further events, so without this check the scope would never be cancelled.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) coroutineContext.cancel()
        else lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // DESTROYED is the lowest state, so this holds only once the lifecycle is destroyed; every
        // earlier event leaves the scope running.
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}

/** A scope bound to this lifecycle, running on the main thread. */
val Lifecycle.coroutineScope: LifecycleCoroutineScope
    get() = LifecycleScope(this, SupervisorJob() + Dispatchers.Main.immediate)

/** Runs blocks on the main thread while unpaused; holds them back while paused. */
internal class DispatchQueue {
    // The queue starts paused, so blocks enqueued before the first resume wait in the queue.
    private var paused = true
    // Once this is set, drain ignores paused and runs everything queued, both now and later.
    private var finished = false
    private val queue = ArrayDeque<Runnable>()

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
        drain()
    }

    fun finish() {
        finished = true
        drain()
    }

    fun enqueue(block: Runnable) {
        queue.add(block)
        drain()
    }

    private fun drain() {
        // Blocks run in FIFO order on the caller's thread, and a block that enqueues more starts a
        // nested drain. Example: while paused and not finished, enqueue keeps the block, and a
        // later resume runs it.
        while ((!paused || finished) && queue.isNotEmpty()) queue.poll()!!.run()
    }
}

/** A dispatcher whose blocks run only while its lifecycle is at least at the wanted state. */
internal class PausingDispatcher : CoroutineDispatcher() {
    @JvmField
    val dispatchQueue = DispatchQueue()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // The dispatcher hops to the main thread before it touches the queue, so enqueue always
        // happens there. The block then runs at once or waits for resume or finish.
        Dispatchers.Main.immediate.dispatch(context, Runnable { dispatchQueue.enqueue(block) })
    }
}

/** Pauses and resumes a dispatch queue as the lifecycle crosses minState; cancels on destroy. */
internal class LifecycleController(
    private val lifecycle: Lifecycle,
    private val minState: Lifecycle.State,
    private val dispatchQueue: DispatchQueue,
    parentJob: Job
) {
    private val observer = LifecycleEventObserver { source, _ ->
        if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            // The job is cancelled before the queue is flushed, so held blocks run with the job
            // already cancelled instead of staying queued.
            parentJob.cancel()
            finish()
        } else if (source.lifecycle.currentState < minState) {
            dispatchQueue.pause()
        } else {
            dispatchQueue.resume()
        }
    }

    init {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            parentJob.cancel()
            finish()
        } else {
            // Adding the observer brings it up to the current state, so a lifecycle already at
            // minState resumes the queue at once.
            lifecycle.addObserver(observer)
        }
    }

    fun finish() {
        // This stops lifecycle events and then flushes the queue. After finish, queued blocks and
        // later ones run immediately whatever the state.
        lifecycle.removeObserver(observer)
        dispatchQueue.finish()
    }
}
