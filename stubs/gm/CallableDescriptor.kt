// Stand-in for the Kotlin compiler's descriptors: a small model of classes, functions and properties.
package gm

import en.Name
import vn.KotlinType
import vn.TypeConstructor
import kotlin.reflect.KVisibility

interface DeclarationDescriptor {
    val name: Name
    val containingDeclaration: DeclarationDescriptor?
}

enum class ClassKind { CLASS, INTERFACE, ANNOTATION_CLASS }

/** A class, named by its Kotlin fully qualified name ("kotlin.String", "app.util.Foo"). */
interface ClassDescriptor : DeclarationDescriptor {
    val fqName: String
    val kind: ClassKind
    val declaredTypeParameters: List<TypeParameterDescriptor>
}

class TypeParameterDescriptor(override val name: Name, override val containingDeclaration: DeclarationDescriptor? = null) :
    DeclarationDescriptor {
    val typeConstructor = TypeConstructor(this)
    val defaultType = KotlinType(typeConstructor)
}

interface CallableDescriptor : DeclarationDescriptor {
    /** The declaration this one was copied or substituted from; itself for a declaration. */
    val original: CallableDescriptor get() = this
}

/** A value parameter or an extension receiver. */
class ParameterDescriptor(val type: KotlinType)

open class FunctionDescriptor(
    override val name: Name,
    override val containingDeclaration: DeclarationDescriptor?,
    val valueParameters: List<ParameterDescriptor>,
    val returnType: KotlinType?,
    val extensionReceiverParameter: ParameterDescriptor? = null
) : CallableDescriptor

/** A function declared in this module's sources (not a synthetic or library one). */
open class ModuleCallable(
    name: Name,
    containingDeclaration: DeclarationDescriptor?,
    valueParameters: List<ParameterDescriptor>,
    returnType: KotlinType?,
    extensionReceiverParameter: ParameterDescriptor? = null
) : FunctionDescriptor(name, containingDeclaration, valueParameters, returnType, extensionReceiverParameter)

class ConstructorDescriptor(containingDeclaration: ClassDescriptor, valueParameters: List<ParameterDescriptor>) :
    ModuleCallable(Name("<init>"), containingDeclaration, valueParameters, null)

class PropertyAccessorDescriptor(name: Name, containingDeclaration: DeclarationDescriptor?, returnType: KotlinType?) :
    ModuleCallable(name, containingDeclaration, emptyList(), returnType)

class PropertyDescriptor(
    override val name: Name,
    override val containingDeclaration: DeclarationDescriptor?,
    val visibility: KVisibility
) : CallableDescriptor

class DescriptorVisibility(val name: String)

object DescriptorVisibilities {
    @JvmField val PUBLIC = DescriptorVisibility("public")
    @JvmField val PROTECTED = DescriptorVisibility("protected")
    @JvmField val INTERNAL = DescriptorVisibility("internal")
    @JvmField val PRIVATE = DescriptorVisibility("private")

    /** The descriptor visibility of the property's Kotlin visibility. */
    @JvmStatic
    fun fromVisibility(descriptor: PropertyDescriptor): DescriptorVisibility = when (descriptor.visibility) {
        KVisibility.PUBLIC -> PUBLIC
        KVisibility.PROTECTED -> PROTECTED
        KVisibility.INTERNAL -> INTERNAL
        KVisibility.PRIVATE -> PRIVATE
    }
}
