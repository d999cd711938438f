// Stand-in for the helper v0_2: lenient message formatting and continuation interception.
package androidx.activity

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor

object v0_2 {
    /** The template with each "%s" in turn replaced by the next argument. */
    @JvmStatic
    fun T(template: String, vararg args: Any?): String {
        val builder = StringBuilder(template.length + 16 * args.size)
        var start = 0
        for (arg in args) {
            val at = template.indexOf("%s", start)
            if (at < 0) break
            builder.append(template, start, at).append(arg)
            start = at + 2
        }
        return builder.append(template, start, template.length).toString()
    }

    /** The continuation as its context's interceptor wraps it, or itself without one. */
    @JvmStatic
    fun <T> K(continuation: Continuation<T>): Continuation<T> =
        continuation.context[ContinuationInterceptor]?.interceptContinuation(continuation) ?: continuation
}
