// Stand-in for an offset packed into one Long (two Ints).
package v0

class PackedOffset(val packed: Long) {
    companion object {
        val ZERO = PackedOffset(0L)
    }
}
