// Stand-in for kotlinx-coroutines' DispatchedContinuation and SystemProps.
package mo

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException

/**
 * A continuation resumed through its dispatcher: resumeWith keeps the result in state and hands this
 * to the dispatcher when it needs a dispatch; run resumes the continuation with state.
 */
class DispatchedContinuation(
    @JvmField val dispatcher: Dispatcher,
    private val continuation: Continuation<Any?>
) : Continuation<Any?>, Runnable {
    @JvmField
    var state: Any? = null

    /** 1 (cancellable): a cancelled job resumes the continuation with its cancellation instead. */
    @JvmField
    var resumeMode = 0

    override val context: CoroutineContext get() = continuation.context

    override fun resumeWith(result: Result<Any?>) {
        if (dispatcher.isDispatchNeeded(context)) {
            state = result
            resumeMode = 0
            dispatcher.dispatch(context, this)
        } else {
            continuation.resumeWith(result)
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    override fun run() {
        val job = context[Job]
        @Suppress("UNCHECKED_CAST")
        val result = when {
            resumeMode == 1 && job != null && !job.isActive -> Result.failure(job.getCancellationException())
            state is Result<*> -> state as Result<Any?>
            else -> Result.success(state)
        }
        continuation.resumeWith(result)
    }

    /** Hands an exception thrown while running to the context's exception handling. */
    @OptIn(InternalCoroutinesApi::class)
    fun handleException(exception: Throwable, finallyException: Throwable?) {
        if (finallyException != null) exception.addSuppressed(finallyException)
        handleCoroutineException(context, exception)
    }
}

/** A kotlinx dispatcher whose yields, by default plain dispatches, callers may ask for directly. */
abstract class Dispatcher : CoroutineDispatcher() {
    @OptIn(InternalCoroutinesApi::class)
    override fun dispatchYield(context: CoroutineContext, block: Runnable) = super.dispatchYield(context, block)
}

object SystemProps {
    val processorCount: Int get() = Runtime.getRuntime().availableProcessors()
}
