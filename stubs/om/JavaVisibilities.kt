// Stand-in for the Kotlin compiler's JavaVisibilities: visibilities Java members carry beyond Kotlin's four.
package om

import gm.CallableDescriptor
import gm.DescriptorVisibility

object JavaVisibilities {
    /** The Java visibility (package-private and the like) recorded for members declared in Java. */
    @JvmField
    val VISIBILITY_MAP: MutableMap<CallableDescriptor, DescriptorVisibility> = HashMap()
}
