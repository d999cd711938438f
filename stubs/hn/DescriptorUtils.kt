// Stand-in for the Kotlin compiler's DescriptorUtils.
package hn

import gm.CallableDescriptor
import gm.DeclarationDescriptor

object DescriptorUtils {
    /** True when the declaration sits, at any depth, inside a function or other callable. */
    @JvmStatic
    fun isLocal(descriptor: DeclarationDescriptor): Boolean {
        var container = descriptor.containingDeclaration
        while (container != null) {
            if (container is CallableDescriptor) return true
            container = container.containingDeclaration
        }
        return false
    }
}
