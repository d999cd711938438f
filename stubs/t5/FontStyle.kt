// Stand-in for the font style comparison.
package t5

object FontStyle {
    fun isSame(a: Int, b: Int) = a == b
}
