// Stand-in for the Kotlin compiler's types: a type is its constructor (class or type parameter) and nullability.
package vn

import gm.DeclarationDescriptor

class TypeConstructor(val declarationDescriptor: DeclarationDescriptor?)

open class KotlinType(val constructor: TypeConstructor, val isMarkedNullable: Boolean = false) {
    /** The type itself: this model holds no lazy or wrapped types. */
    fun unwrap(): KotlinType = this
}

/** A platform type from Java, ranging from lowerBound (T) to upperBound (T?). */
class FlexibleType(val lowerBound: KotlinType, val upperBound: KotlinType) :
    KotlinType(lowerBound.constructor, lowerBound.isMarkedNullable)

class TypeProjection(val type: KotlinType)

object TypeUtils {
    /** A type that admits null: marked nullable, or flexible with a nullable upper bound. */
    @JvmStatic
    fun isNullableType(type: KotlinType): Boolean {
        val unwrapped = type.unwrap()
        return unwrapped.isMarkedNullable || unwrapped is FlexibleType && isNullableType(unwrapped.upperBound)
    }
}

abstract class TypeSubstitution {
    /** The projection replacing key, or null when key is left as it is. */
    abstract operator fun get(key: KotlinType): TypeProjection?

    abstract val approximateCapturedTypes: Boolean
}

/** Replaces each type built on one of the map's constructors by its projection. */
class TypeSubstitutor(
    private val substitutions: Map<TypeConstructor, TypeProjection>,
    override val approximateCapturedTypes: Boolean
) : TypeSubstitution() {
    override fun get(key: KotlinType): TypeProjection? = substitutions[key.constructor]
}
