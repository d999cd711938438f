// Stand-in for AppLovin's bundled player's obfuscated analytics collector: hands events to listeners.
package com.applovin.exoplayer2.a

import com.applovin.exoplayer2.h.ad_2
import com.applovin.exoplayer2.l.m_2
import com.applovin.exoplayer2.v_2

object a_2 {
    @JvmStatic
    fun h0(eventTime: b_2.a_2, first: ad_2, second: com.applovin.exoplayer2.j.h_2, listener: b_2) =
        listener.onEvent(eventTime, first, second)

    @JvmStatic
    fun C(eventTime: b_2.a_2, first: v_2, second: com.applovin.exoplayer2.c.h_2, listener: b_2) =
        listener.onEvent(eventTime, first, second)

    @JvmStatic
    fun s(listener: b_2, events: m_2) = listener.onEvents(events)
}
