// Stand-in for DivKit's root view: its component with the action handlers, the views kept for
// reuse during a rebind, and the view creator.
package nh

import android.view.View
import ej.ExpressionResolver
import qj.Div
import rg.DivViewFacade
import sg.DivActionHandler

class Div2View(val div2Component: Div2Component) : DivViewFacade {
    /** Set only while a rebind runs. */
    var currentRebindReusableList: RebindReusableList? = null
}

class Div2Component(private val actionHandlers: ActionHandlers) {
    fun getActionHandlers() = actionHandlers
}

/** The registered handlers, in the order they are tried. */
class ActionHandlers(val handlers: List<DivActionHandler>)

/** The views of the previous binding, each handed out once for its div. */
class RebindReusableList(views: Map<Div, List<View>>) {
    private val kept = views.mapValues { it.value.toMutableList() }

    fun takeView(div: Div): View? = kept[div]?.removeFirstOrNull()
}

fun interface DivViewCreator {
    fun create(div: Div, resolver: ExpressionResolver): View
}
