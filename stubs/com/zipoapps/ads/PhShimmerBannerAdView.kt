// Stand-in for the ad SDK's banner view (ads are not rebuilt): an empty view that layouts can hold.
package com.zipoapps.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PhShimmerBannerAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
