// Stand-in for the Kotlin runtime's ContinuationImpl: the continuation of a suspend function.
package kl

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

abstract class ContinuationImpl(override val context: CoroutineContext) : Continuation<Any?>
