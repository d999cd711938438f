// Stand-in for kotlin-reflect's KTypeImpl (a KType over a compiler KotlinType) and its internal error.
package am

import co.SignatureTypeFactory
import com.zipoapps.premiumhelper.util.p_2
import gm.ClassDescriptor
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import vn.KotlinType
import xm.TypeMappingMode

class KTypeImpl(val type: KotlinType) : KType {
    /** The JVM class the type's class maps to; null for a type parameter. */
    override val classifier: KClassifier?
        get() {
            if (type.constructor.declarationDescriptor !is ClassDescriptor) return null
            val descriptor = p_2.I(type, TypeMappingMode.DEFAULT, SignatureTypeFactory.INSTANCE).toString()
            // An array of the type names primitive and object classes alike.
            return Class.forName("[" + descriptor.replace('/', '.')).componentType.kotlin
        }

    override val arguments: List<KTypeProjection> get() = emptyList()

    override val isMarkedNullable: Boolean get() = type.isMarkedNullable

    override val annotations: List<Annotation> get() = emptyList()
}

class KotlinReflectionInternalError(message: String) : Error(message)
