/*
 * Checks what instances of x_2, each built from a kind number and three values, pass on to the
 * callbacks they are given. The four cases are window insets turned into view margins, a native ad
 * handed to a wz0 listener, analytics events sent to a listener by kind, and ad-debugger values
 * handed to a keywords activity. Each test overrides the callback to record its arguments, then
 * compares them in order with the values it put in.
 */
package com.applovin.exoplayer2.a

import analytics.AnalyticsListener
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import com.applovin.exoplayer2.h.ad_2
import com.applovin.exoplayer2.v_2
import com.applovin.impl.sdk.o_2
import com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity
import com.monetization.ads.mediation.nativeads.MediatedNativeAd
import com.yandex.mobile.ads.impl.ky0
import com.yandex.mobile.ads.impl.s6_2
import com.yandex.mobile.ads.impl.wz0
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.applovin.impl.mediation.debugger.b.a.a_2 as AdUnit
import com.applovin.impl.mediation.debugger.ui.d.a_2 as Waterfall

@RunWith(RobolectricTestRunner::class)
class X2Test {
    @Test
    fun insetsMarginTheCloseButtonTopAndBottomView() {
        // get() without create() returns the instance with no lifecycle run, so the activity
        // serves only as a Context for the views.
        val activity = Robolectric.buildActivity(StartLikeProActivity::class.java).get()
        // A plain View has no layout params until set, so the casts to MarginLayoutParams below
        // need these.
        val close = View(activity).apply { layoutParams = MarginLayoutParams(0, 0) }
        val bottom = View(activity).apply { layoutParams = MarginLayoutParams(0, 0).apply { bottomMargin = 5 } }
        // The system bars and the cutout count, the ime does not.
        val state = WindowInsetsCompat.Builder()
            .setInsets(Type.statusBars(), Insets.of(0, 48, 0, 0)).setInsets(Type.navigationBars(), Insets.of(0, 0, 0, 24))
            .setInsets(Type.displayCutout(), Insets.of(0, 60, 0, 0)).setInsets(Type.ime(), Insets.of(0, 0, 0, 300)).build()

        val result = x_2(0, close, bottom, activity).onApplyWindowInsets(close, state)

        // The expected 76 is 16 plus the cutout's 60. The cutout is taller than the status bar's
        // 48, so the test takes the larger top inset rather than the sum, 108.
        assertEquals(16 + 60, (close.layoutParams as MarginLayoutParams).topMargin)
        // The navigation bar's 24 replaces the preset 5 rather than adding to it, which would give
        // 29, and the ime's 300 is left out.
        assertEquals(24, (bottom.layoutParams as MarginLayoutParams).bottomMargin)
        assertSame(WindowInsetsCompat.CONSUMED, result)
    }

    @Test
    fun nativeAdIsHandedOnThroughWz0() {
        val ad = MediatedNativeAd()
        val assets = ky0()
        val value = s6_2()
        var got: List<Any>? = null
        val listener = object : wz0() {
            override fun a(ad: MediatedNativeAd, ky0: ky0, value: s6_2) { got = listOf(ad, ky0, value) }
        }

        // The listener is the second constructor value, but the expected call has the order ad,
        // assets and then the value given to a.
        x_2(0, ad, listener, assets).a(value)

        assertEquals(listOf(ad, assets, value), got)
    }

    @Test
    fun analyticsEventsGoToTheListenerByKind() {
        val time = b_2.a_2()
        val events = mutableListOf<List<Any>>()
        val listener = object : b_2 {
            override fun onEvent(eventTime: b_2.a_2, first: Any, second: Any) { events += listOf(eventTime, first, second) }
        }
        // Both h_2 classes are written out in full because two packages each declare one.
        val load = ad_2() to com.applovin.exoplayer2.j.h_2()
        val format = v_2() to com.applovin.exoplayer2.c.h_2()

        x_2(0, time, load.first, load.second).invoke(listener)
        x_2(1, time, format.first, format.second).invoke(listener)

        assertEquals(listOf(listOf(time, load.first, load.second), listOf(time, format.first, format.second)), events)
        // Kind 3 is expected to accept a listener that is not a b_2, with all three values null,
        // without throwing.
        x_2(3, null, null, null).invoke(object : AnalyticsListener {})
        // Kind 2 is expected to throw ClassCastException for a b_2 listener.
        assertThrows(ClassCastException::class.java) { x_2(2, null, null, null).invoke(listener) }
    }

    @Test
    fun adDebuggerHandsItsValuesToTheActivity() {
        val values = listOf(AdUnit(), Waterfall(), o_2())
        var got: List<Any>? = null
        val activity = object : MaxDebuggerWaterfallKeywordsActivity() {
            override fun initialize(first: AdUnit, second: Waterfall, sdk: o_2) { got = listOf(first, second, sdk) }
        }

        // The values come out in the same order as the constructor took them.
        x_2(0, values[0], values[1], values[2]).onActivityCreated(activity)

        assertEquals(values, got)
    }
}
