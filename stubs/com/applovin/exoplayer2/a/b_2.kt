// Stand-in for AppLovin's bundled player's obfuscated analytics listener.
package com.applovin.exoplayer2.a

import com.applovin.exoplayer2.l.m_2

interface b_2 {
    /** The time of an event. */
    class a_2

    fun onEvent(eventTime: a_2, first: Any, second: Any) {}

    fun onEvents(events: m_2) {}
}
