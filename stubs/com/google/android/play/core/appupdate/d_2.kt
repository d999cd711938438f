// Stand-in for the Play Core helper d_2, which no registry serves under this name: the view
// lookup that view bindings use.
package com.google.android.play.core.appupdate

import android.view.View
import android.view.ViewGroup

object d_2 {
    /** The view with this id among root's descendants, or null. */
    @JvmStatic
    fun y(id: Int, root: View): View? {
        if (root !is ViewGroup) return null
        for (index in 0 until root.childCount) {
            val view = root.getChildAt(index).findViewById<View>(id)
            if (view != null) return view
        }
        return null
    }
}
