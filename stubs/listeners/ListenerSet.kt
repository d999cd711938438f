// Stand-in for a listener-set library: the event handed to each listener, and a value consumer.
package listeners

class ListenerSet {
    interface Event {
        fun invoke(value: Any?)
    }
}

interface Consumer {
    fun accept(value: Any?)
}
