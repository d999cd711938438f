// Stand-in for DivKit's binding of a div to the resolver of its expressions.
package ni

import ej.ExpressionResolver
import qj.Div

class ViewBinding(val div: Div, val resolver: ExpressionResolver)
