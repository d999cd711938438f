// Stand-in for the Kotlin compiler's name checks: the hard keywords an identifier must escape.
package gn

object NameValidator {
    @JvmField
    val KEYWORDS: Set<String> = setOf(
        "as", "break", "class", "continue", "do", "else", "false", "for", "fun", "if", "in", "interface", "is",
        "null", "object", "package", "return", "super", "this", "throw", "true", "try", "typealias", "typeof",
        "val", "var", "when", "while"
    )
}
