// Stand-in for a plain pair of values.
package el

data class Pair2<A, B>(val first: A, val second: B)
