// Stand-in for a media player library: bundle-restorable values (ratings, clipping), the player
// listener and its errors.
package media

import android.os.Bundle

/** A value restorable from a Bundle whose keys are field indexes in base 36. */
interface BundleConvertible {
    interface Creator {
        fun fromBundle(bundle: Bundle?): BundleConvertible
    }
}

class HeartRating(@JvmField val isRated: Boolean, @JvmField val isHeart: Boolean) : BundleConvertible {
    companion object {
        @JvmField val CREATOR = creator { HeartRating(it.getBoolean("1"), it.getBoolean("2")) }
    }
}

class PercentageRating(@JvmField val percent: Float) : BundleConvertible {
    companion object {
        @JvmField val CREATOR = creator { PercentageRating(it.getFloat("1", -1f)) }
    }
}

class StarRating(@JvmField val maxStars: Int, @JvmField val starRating: Float) : BundleConvertible {
    companion object {
        @JvmField val CREATOR = creator { StarRating(it.getInt("1"), it.getFloat("2", -1f)) }
    }
}

class ThumbRating(@JvmField val isRated: Boolean, @JvmField val isThumbsUp: Boolean) : BundleConvertible {
    companion object {
        @JvmField val CREATOR = creator { ThumbRating(it.getBoolean("1"), it.getBoolean("2")) }
    }
}

/**
 * Each creator reads only the value fields and skips the rating type stored under key "0". The
 * library's fromBundle checks that type first, and for HeartRating and ThumbRating it reads the
 * second field only when the first says the rating is set.
 */
private fun creator(read: (Bundle) -> BundleConvertible) = object : BundleConvertible.Creator {
    override fun fromBundle(bundle: Bundle?) = read(bundle!!)
}

class MediaItem {
    open class ClippingConfiguration(builder: Builder) : BundleConvertible {
        @JvmField val startPosition = builder.startPosition
        @JvmField val endPosition = builder.endPosition
        @JvmField val relativeToLiveWindow = builder.relativeToLiveWindow
        @JvmField val relativeToDefaultPosition = builder.relativeToDefaultPosition
        @JvmField val startsAtKeyFrame = builder.startsAtKeyFrame

        /** Long.MIN_VALUE as end position means no end. */
        class Builder {
            var startPosition = 0L
            var endPosition = Long.MIN_VALUE
            var relativeToLiveWindow = false
            var relativeToDefaultPosition = false
            var startsAtKeyFrame = false
        }
    }

    class ClippingProperties(builder: ClippingConfiguration.Builder) : ClippingConfiguration(builder)
}

class Player {
    interface Listener {
        fun onPlayerError(error: PlaybackException)
    }
}

class PlaybackException(
    @JvmField val type: Int,
    cause: Throwable,
    @JvmField val errorCode: Int,
) : Exception(cause)

class PlayerTimeoutException(@JvmField val operation: Int) : RuntimeException()
