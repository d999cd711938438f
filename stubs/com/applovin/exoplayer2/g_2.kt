// Stand-in for AppLovin's bundled player's obfuscated root types: a value restorable from a Bundle.
package com.applovin.exoplayer2

import android.os.Bundle

interface g_2 {
    interface a_2 {
        fun fromBundle_2(it: Bundle?): g_2?
    }
}

class v_2
