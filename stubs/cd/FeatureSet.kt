// Stand-in for a set of feature names that merges others into itself.
package cd

class FeatureSet(vararg names: String) {
    val names = names.toMutableSet()

    fun merge(other: FeatureSet?) {
        if (other != null) names += other.names
    }
}
