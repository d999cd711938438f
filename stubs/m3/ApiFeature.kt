// Stand-in for the registry of API features: each named feature knows whether this device's SDK
// level supports it.
package m3

import android.os.Build

interface SupportedFeature {
    fun getFeatureName(): String
    fun isSupported(): Boolean
}

/** A feature supported from minSdk on; each one created joins ALL_FEATURES. */
open class ApiFeature(private val name: String, private val minSdk: Int) : SupportedFeature {
    init {
        ALL_FEATURES.add(this)
    }

    override fun getFeatureName() = name
    override fun isSupported() = Build.VERSION.SDK_INT >= minSdk

    companion object {
        val ALL_FEATURES = HashSet<SupportedFeature>()
    }
}

/** The app's features; reading firstFeature registers them. */
object FeatureRegistry {
    val firstFeature = ApiFeature("VISUAL_STATE_CALLBACK", 23)
}
