// Stand-in for the helper p_2: JVM type mapping of Kotlin types and copies of org.json values.
package com.zipoapps.premiumhelper.util

import co.SignatureTypeFactory
import gm.ClassDescriptor
import org.json.JSONArray
import org.json.JSONObject
import vn.KotlinType
import vn.TypeUtils
import xm.TypeMappingMode

object p_2 {
    // Kotlin primitives: their JVM descriptor and the box a nullable one maps to.
    private val PRIMITIVES = mapOf(
        "kotlin.Boolean" to ('Z' to "java/lang/Boolean"), "kotlin.Char" to ('C' to "java/lang/Character"),
        "kotlin.Byte" to ('B' to "java/lang/Byte"), "kotlin.Short" to ('S' to "java/lang/Short"),
        "kotlin.Int" to ('I' to "java/lang/Integer"), "kotlin.Float" to ('F' to "java/lang/Float"),
        "kotlin.Long" to ('J' to "java/lang/Long"), "kotlin.Double" to ('D' to "java/lang/Double")
    )

    // Kotlin classes that are Java classes under another name.
    private val MAPPED = mapOf(
        "kotlin.Any" to "java/lang/Object", "kotlin.String" to "java/lang/String",
        "kotlin.CharSequence" to "java/lang/CharSequence", "kotlin.Number" to "java/lang/Number",
        "kotlin.Throwable" to "java/lang/Throwable", "kotlin.Comparable" to "java/lang/Comparable",
        "kotlin.Enum" to "java/lang/Enum", "kotlin.Nothing" to "java/lang/Void",
        "kotlin.collections.Iterable" to "java/lang/Iterable", "kotlin.collections.Iterator" to "java/util/Iterator",
        "kotlin.collections.Collection" to "java/util/Collection", "kotlin.collections.List" to "java/util/List",
        "kotlin.collections.Set" to "java/util/Set", "kotlin.collections.Map" to "java/util/Map"
    )

    private fun internalName(descriptor: ClassDescriptor) =
        MAPPED[descriptor.fqName] ?: descriptor.fqName.replace('.', '/')

    /** The JVM type of a Kotlin type; type parameters erase to Object. */
    @JvmStatic
    fun I(type: KotlinType, mode: TypeMappingMode, factory: SignatureTypeFactory): Any {
        val descriptor = type.constructor.declarationDescriptor as? ClassDescriptor
            ?: return factory.createObjectType("java/lang/Object")
        val primitive = PRIMITIVES[descriptor.fqName]
        return when {
            primitive == null -> factory.createObjectType(internalName(descriptor))
            TypeUtils.isNullableType(type) -> factory.createObjectType(primitive.second)
            else -> factory.createPrimitiveType(primitive.first)
        }
    }

    /** The signature qualified by its class: "app/Foo.bar(I)V". */
    @JvmStatic
    fun X(descriptor: ClassDescriptor, signature: String): String = internalName(descriptor) + "." + signature

    /** A copy of the array; nested arrays and objects are copied down to depth levels and shared below. */
    @JvmStatic
    fun i(array: JSONArray, depth: Int): JSONArray {
        val copy = JSONArray()
        for (index in 0 until array.length()) copy.put(copyValue(array.opt(index), depth - 1))
        return copy
    }

    /** A copy of the object, like [i]. */
    @JvmStatic
    fun j(json: JSONObject, depth: Int): JSONObject {
        val copy = JSONObject()
        for (key in json.keys()) copy.put(key, copyValue(json.opt(key), depth - 1))
        return copy
    }

    private fun copyValue(value: Any?, depth: Int): Any? = when {
        depth <= 0 -> value
        value is JSONArray -> i(value, depth)
        value is JSONObject -> j(value, depth)
        else -> value
    }
}
