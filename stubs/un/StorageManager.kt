// Stand-in for the Kotlin compiler's storage: a storage manager and a value computed once.
package un

class StorageManager {
    var isInitialized = false
        private set

    fun initialize() {
        isInitialized = true
    }
}

class LazyValue(compute: () -> Any?) {
    private val value by lazy(compute)

    operator fun invoke(): Any? = value
}
