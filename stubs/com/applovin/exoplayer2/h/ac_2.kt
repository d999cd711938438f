// Stand-in for AppLovin's bundled player's obfuscated source types.
package com.applovin.exoplayer2.h

import android.os.Bundle
import com.applovin.exoplayer2.g_2

/** Items stored under key "0" (field 0 in base 36). */
class ac_2(@JvmField val items: List<String>) : g_2 {
    companion object {
        /** Restores one from the bundle; a null bundle gives null. */
        @JvmStatic
        fun b(bundle: Bundle?): g_2? = bundle?.let { ac_2(it.getStringArrayList("0").orEmpty()) }
    }
}

class ad_2
