/*
 * Packs several callbacks into one class holding three untyped references, first, second and
 * third, fixed at construction. Each override casts those references to the types it needs and
 * passes them, together with its own argument, to one static call, except onApplyWindowInsets,
 * which sets two view margins itself. kind matters only in invoke, where 0 and 1 choose different
 * calls. A wrong type in any slot surfaces as a ClassCastException only when the callback runs,
 * not at construction.
 */
package com.applovin.exoplayer2.a

import analytics.AnalyticsListener

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.applovin.exoplayer2.h.ad_2
import com.applovin.impl.mediation.debugger.ui.a.c_2
import com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity
import com.raldetra.conferenceapp.videoconference.videomeeting.videoconferencemeeting.R
import com.monetization.ads.mediation.nativeads.MediatedNativeAd
import com.yandex.mobile.ads.impl.ky0
import com.yandex.mobile.ads.impl.s6_2
import com.yandex.mobile.ads.impl.uq0
import com.yandex.mobile.ads.impl.wz0
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity

import listeners.ListenerSet

class x_2(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : com.applovin.exoplayer2.l.p_2.a_2, com.applovin.impl.sdk.utils.b_2.a_2,
        ListenerSet.Event, uq0.a_2, OnApplyWindowInsetsListener {

    /**
     * The received value goes last, after the three stored references in their order.
     */
    override fun a(value: s6_2) {
        wz0.c(
            first as MediatedNativeAd,
            second as wz0,
            third as ky0,
            value
        )
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val btnClose = first as View
        val bottomView = second as View
        val activity = third as StartLikeProActivity
        val flag = StartLikeProActivity.d

        // System bar and display cutout insets are requested together, so the margins below clear
        // both.
        val systemBarInsets: Insets =
            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())

        // Top margin is the dimension resource plus the top inset; for example, a 16 px resource
        // under a 24 px status bar gives 40 px, and the layout params must be MarginLayoutParams
        // or the cast throws.
        btnClose.layoutParams = (btnClose.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = activity.resources
                .getDimensionPixelSize(R.dimen.ph_premium_close_btn_margin) + systemBarInsets.top
        }

        // The bottom margin is replaced by the inset alone, keeping the bottom view above the
        // lower system bar.
        bottomView.layoutParams = (bottomView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = systemBarInsets.bottom
        }

        // Returning CONSUMED stops these insets from being dispatched to child views, so they are
        // not applied twice.
        return WindowInsetsCompat.CONSUMED
    }

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> a_2.h0(
                first as b_2.a_2,
                second as ad_2,
                third as com.applovin.exoplayer2.j.h_2,
                value as b_2
            )
            1 -> a_2.C(
                first as b_2.a_2,
                second as com.applovin.exoplayer2.v_2,
                third as com.applovin.exoplayer2.c.h_2,
                value as b_2
            )
            3 -> value as AnalyticsListener

            else -> value as AnalyticsListener
        }
    }

    /**
     * The activity must be a MaxDebuggerWaterfallKeywordsActivity and is passed after the three
     * stored references.
     */
    override fun onActivityCreated(activity: Activity) = c_2.c(
        first as com.applovin.impl.mediation.debugger.b.a.a_2,
        second as com.applovin.impl.mediation.debugger.ui.d.a_2,
        third as com.applovin.impl.sdk.o_2,
        activity as MaxDebuggerWaterfallKeywordsActivity
    )
}
