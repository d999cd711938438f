// Stand-in for a cache entry (a type only).
package c6

class CacheEntry
