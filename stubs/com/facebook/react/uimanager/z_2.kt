// Stand-in for the helper z_2: the type projection of a Kotlin type.
package com.facebook.react.uimanager

import vn.KotlinType
import vn.TypeProjection

object z_2 {
    @JvmStatic
    fun c(type: KotlinType) = TypeProjection(type)
}
