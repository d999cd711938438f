// Stand-in for a window-insets library: the insets state handed to listeners, and the listener.
package insets

import android.view.View
import graphics.Insets

/**
 * The insets per type bit (1 status bars, 2 navigation bars, 4 caption bar, 8 ime,
 * 128 display cutout, ...).
 */
class WindowInsetsState(insetsByType: Map<Int, Insets>) {
    @JvmField val impl = Impl(insetsByType)

    class Impl(private val insetsByType: Map<Int, Insets>) {
        /** Per side, the largest inset among the types in [mask]. */
        fun getInsets(mask: Int): Insets {
            val selected = insetsByType.filterKeys { it and mask != 0 }.values
            return Insets(
                selected.maxOfOrNull { it.left } ?: 0,
                selected.maxOfOrNull { it.top } ?: 0,
                selected.maxOfOrNull { it.right } ?: 0,
                selected.maxOfOrNull { it.bottom } ?: 0,
            )
        }
    }

    companion object {
        /** The state with no insets left to apply. */
        @JvmField val CONSUMED = WindowInsetsState(emptyMap())
    }
}

interface InsetsListener {
    fun onApplyInsets(view: View, windowInsets: WindowInsetsState): WindowInsetsState
}
