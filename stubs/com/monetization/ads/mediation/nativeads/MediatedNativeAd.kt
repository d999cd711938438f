// Stand-in for the mediation SDK's native ad (ads are not rebuilt).
package com.monetization.ads.mediation.nativeads

class MediatedNativeAd
