// Stand-in for DivKit's model types: a div and an action.
package qj

class Div
class Action
