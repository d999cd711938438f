// Stand-in for the Kotlin compiler's ClassDescriptorBase: a class descriptor built from its parts.
package jm

import en.Name
import gm.ClassDescriptor
import gm.ClassKind
import gm.DeclarationDescriptor
import gm.TypeParameterDescriptor

open class ClassDescriptorBase(
    override val fqName: String,
    override val kind: ClassKind = ClassKind.CLASS,
    override val declaredTypeParameters: List<TypeParameterDescriptor> = emptyList(),
    override val containingDeclaration: DeclarationDescriptor? = null
) : ClassDescriptor {
    override val name = Name(fqName.substringAfterLast('.'))
}
