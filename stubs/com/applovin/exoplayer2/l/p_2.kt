// Stand-in for AppLovin's bundled player's obfuscated listener-set callbacks.
package com.applovin.exoplayer2.l

class p_2 {
    interface a_2 {
        fun invoke(value: Any?)
    }

    interface b_2 {
        fun invoke(value: Any?, m: m_2)
    }
}

class m_2
