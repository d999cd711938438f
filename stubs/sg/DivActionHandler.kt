// Stand-in for DivKit's action handler.
package sg

import ej.ExpressionResolver
import qj.Action
import rg.DivViewFacade

fun interface DivActionHandler {
    /** true when this handler took the action. */
    fun handleAction(action: Action, view: DivViewFacade, resolver: ExpressionResolver): Boolean
}
