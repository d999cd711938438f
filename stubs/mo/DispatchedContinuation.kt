// Stand-in for kotlinx-coroutines' DispatchedContinuation and CoroutineDispatcher.
package mo

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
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

/**
 * A coroutine dispatcher: as its context's interceptor it wraps each continuation in a
 * DispatchedContinuation; its yields are plain dispatches unless a subclass says otherwise.
 */
abstract class Dispatcher : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
    open fun isDispatchNeeded(context: CoroutineContext): Boolean = true

    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    open fun dispatchYield(context: CoroutineContext, block: Runnable) = dispatch(context, block)

    @Suppress("UNCHECKED_CAST")
    override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation as Continuation<Any?>) as Continuation<T>
}
