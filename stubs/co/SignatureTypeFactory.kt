// Stand-in for the Kotlin compiler's SignatureTypeFactory: makes the JVM types a signature is written with.
package co

import xm.JvmType

class SignatureTypeFactory private constructor() {
    fun createPrimitiveType(descriptor: Char) = JvmType(descriptor.toString())

    fun createObjectType(internalName: String) = JvmType("L$internalName;")

    companion object {
        @JvmField
        val INSTANCE = SignatureTypeFactory()
    }
}
