// Stand-in for the Kotlin compiler's Name: one segment of a declaration's name.
package en

/** A name; special names (anonymous or generated declarations) are written in angle brackets. */
class Name(private val name: String) {
    val isSpecial: Boolean get() = name.startsWith("<")

    fun asString(): String = name
}
