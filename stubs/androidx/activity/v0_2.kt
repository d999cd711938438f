// Stand-in for the helper v0_2: continuation interception.
package androidx.activity

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor

object v0_2 {
    /** The continuation as its context's interceptor wraps it, or itself without one. */
    @JvmStatic
    fun <T> K(continuation: Continuation<T>): Continuation<T> =
        continuation.context[ContinuationInterceptor]?.interceptContinuation(continuation) ?: continuation
}
