// Stand-in for a string-building helper.
package text

object TextBuilder {
    /** The text followed by the number, built with the given initial capacity. */
    @JvmStatic
    fun concat(capacity: Int, text: String, number: Int): String =
        StringBuilder(capacity).append(text).append(number).toString()
}
