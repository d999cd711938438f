// Stand-in for DivKit's expression resolver (a type only).
package ej

class ExpressionResolver
