package app.util

/** A cache of fonts; clear drops what it holds. */
interface FontCache {
    fun clear()
}
