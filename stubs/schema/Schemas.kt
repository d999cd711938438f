// Stand-in for a layout schema library: each property's default (passing t_2's check of the
// matching kind) or its validator (a t_2 of that kind).
package schema

import com.applovin.exoplayer2.a.t_2
import validation.ListValidator
import validation.ValueValidator

object AlphaSchema { const val DEFAULT_SIZE = 1.0 }

object AspectRatioSchema { @JvmField val RATIO_VALIDATOR: ValueValidator = t_2(14) }

object BorderSchema { const val DEFAULT_WIDTH = 0L }

object ChoiceListSchema { @JvmField val ITEMS_VALIDATOR: ListValidator = t_2(16) }

object ContainerSchema { const val DEFAULT_SIZE = 0L }

object CornerSchema { const val DEFAULT_RADIUS = 0L }

object CountSchema { const val DEFAULT_COUNT = 1L }

object DelaySchema { const val DEFAULT_DELAY = 0L }

object DurationSchema { const val DEFAULT_DURATION = 300L }

object FadeSchema { const val DEFAULT_ALPHA = 1.0 }

/** One item, enabled. */
object ItemsSchema { @JvmField val DEFAULT_ENABLED: List<Boolean> = listOf(true) }

object OffsetSchema { const val DEFAULT_OFFSET = 0L }

object PercentSchema { const val DEFAULT_PERCENT = 0L }

object RepeatSchema { const val DEFAULT_COUNT = 0L }

object SliderSchema { const val DEFAULT_VALUE = 0L }

object SpacingSchema { const val DEFAULT_SPACING = 0L }

object StrokeSchema { const val DEFAULT_WIDTH = 1L }
