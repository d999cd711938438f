// Stand-in for the lookup of cache entries by index, with a fallback and a reusable entry.
package nn

import c6.CacheEntry

interface Lookup {
    fun contains(index: Int): Boolean
    fun getCachedEntry(index: Int): CacheEntry?
    fun getFallbackEntry(): CacheEntry?
    fun getReusableEntry(): CacheEntry?
}
