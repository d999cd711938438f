// Stand-in for the coroutine Channel: kotlinx-coroutines' own.
package jo

typealias Channel<E> = kotlinx.coroutines.channels.Channel<E>
