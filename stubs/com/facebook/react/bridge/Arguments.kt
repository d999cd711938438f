// Stand-in for React Native's bridge maps: a writable map and its factory.
package com.facebook.react.bridge

/** A plain map that keeps null values. */
class WritableMap : HashMap<String, Any?>() {
    fun putString(key: String, value: String?) {
        put(key, value)
    }
}

object Arguments {
    fun createMap() = WritableMap()
}
