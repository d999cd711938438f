// Stand-in for the Play Core helper d_2, which no registry serves under this name: the view
// lookup that view bindings use, and the cancellation check of a coroutine context.
package com.google.android.play.core.appupdate

import android.view.View
import android.view.ViewGroup
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive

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

    /** Throws the CancellationException of a cancelled job in the context, else returns. */
    @JvmStatic
    fun v(context: CoroutineContext) = context.ensureActive()
}
