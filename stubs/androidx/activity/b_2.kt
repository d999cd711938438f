// Stand-in for the helper b_2: a string builder's capacity.
package androidx.activity

object b_2 {
    /** The string's length plus extra. */
    @JvmStatic
    fun b(text: String, extra: Int) = text.length + extra
}
