// Stand-in for the Kotlin compiler's built-ins: the kotlin package and the checks on its classes.
package dm

import gm.ClassDescriptor
import vn.KotlinType

object KotlinBuiltIns {
    const val BUILT_INS_PACKAGE_NAME = "kotlin"

    /** True when the type is built on the class with this fully qualified name. */
    @JvmStatic
    fun isConstructedFromGivenClass(type: KotlinType, fqName: String): Boolean =
        (type.constructor.declarationDescriptor as? ClassDescriptor)?.fqName == fqName
}

object StandardNames {
    object FqNames {
        const val UNIT = "${KotlinBuiltIns.BUILT_INS_PACKAGE_NAME}.Unit"
    }
}
