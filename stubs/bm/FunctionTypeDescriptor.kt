// Stand-in for the Kotlin compiler's function type descriptor: the parameters of a function type.
package bm

import vn.KotlinType

class FunctionTypeDescriptor(private val parameters: List<KotlinType>) {
    fun getParameters(): List<KotlinType> = parameters
}
