// Stand-in for a data-binding library's target and handler (only handed on).
package binding

class BindingTarget

class BindingHandler
