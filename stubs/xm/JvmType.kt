// Stand-in for the Kotlin compiler's JVM type mapping: a mapped type and the mapping mode.
package xm

/** A JVM type, written as its descriptor ("I", "Ljava/lang/String;"). */
class JvmType(private val descriptor: String) {
    override fun toString() = descriptor
}

enum class TypeMappingMode { DEFAULT }
