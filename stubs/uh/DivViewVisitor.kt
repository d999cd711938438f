// Stand-in for DivKit's view classes (one per div kind) and the visitor that walks them.
package uh

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * Each of these classes is a bare FrameLayout or View that holds no div, no resolver and no
 * drawing of its own. DivKit's view classes carry the div they display.
 */
class DivViewGroup(context: Context) : FrameLayout(context)
class DivFrameLayout(context: Context) : FrameLayout(context)
class DivGridLayout(context: Context) : FrameLayout(context)
class DivLinearLayout(context: Context) : FrameLayout(context)
class DivPagerView(context: Context) : FrameLayout(context)
class DivRecyclerView(context: Context) : FrameLayout(context)
class DivStateLayout(context: Context) : FrameLayout(context)
class DivTabsLayout(context: Context) : FrameLayout(context)
class DivCustomWrapper(context: Context) : FrameLayout(context)

class DivSeparatorView(context: Context) : View(context)
class DivGifImageView(context: Context) : View(context)
class DivImageView(context: Context) : View(context)
class DivInputView(context: Context) : View(context)
class DivLineHeightTextView(context: Context) : View(context)
class DivSliderView(context: Context) : View(context)
class DivSelectView(context: Context) : View(context)
class DivVideoView(context: Context) : View(context)

/** One callback per div view kind; each does nothing unless overridden. */
interface DivViewVisitor {
    fun visit(view: DivViewGroup) {}
    fun visit(view: DivFrameLayout) {}
    fun visit(view: DivGridLayout) {}
    fun visit(view: DivLinearLayout) {}
    fun visit(view: DivPagerView) {}
    fun visit(view: DivRecyclerView) {}
    fun visit(view: DivStateLayout) {}
    fun visit(view: DivTabsLayout) {}
    fun visitCustom(view: DivCustomWrapper) {}
    fun visit(view: DivSeparatorView) {}
    fun visit(view: DivGifImageView) {}
    fun visit(view: DivImageView) {}
    fun visit(view: DivInputView) {}
    fun visit(view: DivLineHeightTextView) {}
    fun visit(view: DivSliderView) {}
    fun visit(view: DivSelectView) {}
    fun visit(view: DivVideoView) {}

    companion object {
        /** A view that is no div view has nothing to visit. */
        fun defaultVisit(view: View) {}
    }
}
