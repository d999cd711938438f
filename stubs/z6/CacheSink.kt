// Stand-in for the sink that is told when a cache entry is prepared or rendered.
package z6

import c6.CacheEntry

interface CacheSink {
    fun onEntryPrepared(index: Int, entry: CacheEntry?)
    fun onEntryRendered(index: Int, entry: CacheEntry?)
}
