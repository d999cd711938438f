// Stand-in for kotlinx-coroutines' YieldContext and the thread's event loop of unconfined tasks.
package ho

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Added to a yield's context; an unconfined dispatcher marks it instead of dispatching. */
class YieldContext : AbstractCoroutineContextElement(Key) {
    @JvmField
    var dispatcherWasUnconfined = false

    companion object Key : CoroutineContext.Key<YieldContext>
}

/** Runs the unconfined tasks queued on one thread, first in first out. */
class EventLoop {
    var unconfinedQueue: ArrayDeque<Runnable>? = null
        private set

    // Unconfined uses count in the high 32 bits, the others in the low ones.
    private var useCount = 0L

    private fun delta(unconfined: Boolean) = if (unconfined) 1L shl 32 else 1L

    fun isUnconfinedLoopActive() = useCount >= delta(true)

    fun incrementUseCount(unconfined: Boolean) {
        useCount += delta(unconfined)
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= delta(unconfined)
    }

    fun dispatchUnconfined(task: Runnable) {
        (unconfinedQueue ?: ArrayDeque<Runnable>().also { unconfinedQueue = it }).addLast(task)
    }

    /** Runs the next queued task; false when there was none. */
    fun processUnconfinedEvent(): Boolean {
        val task = unconfinedQueue?.removeFirstOrNull() ?: return false
        task.run()
        return true
    }
}

object ThreadLocalEventLoop {
    private val loops = ThreadLocal.withInitial { EventLoop() }

    fun getEventLoop(): EventLoop = loops.get()
}
