// Stand-in for Yandex Mobile Ads' obfuscated native-ad mediation classes (ads are not rebuilt).
package com.yandex.mobile.ads.impl

import com.monetization.ads.mediation.nativeads.MediatedNativeAd

class ky0

class s6_2

class uq0 {
    interface a_2 {
        fun a(value: s6_2)
    }
}

open class wz0 {
    /** Receives the ad that [c] hands on. */
    open fun a(ad: MediatedNativeAd, ky0: ky0, value: s6_2) {}

    companion object {
        @JvmStatic
        fun c(ad: MediatedNativeAd, wz0: wz0, ky0: ky0, value: s6_2) = wz0.a(ad, ky0, value)
    }
}
