// Stand-in for AppLovin's obfuscated ad-debugger screen helper (the debugger is not rebuilt).
package com.applovin.impl.mediation.debugger.ui.a

import com.applovin.impl.mediation.debugger.b.a.a_2
import com.applovin.impl.sdk.o_2
import com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity

object c_2 {
    /** Hands the debugger's data to the keywords screen. */
    @JvmStatic
    fun c(
        first: a_2,
        second: com.applovin.impl.mediation.debugger.ui.d.a_2,
        sdk: o_2,
        activity: MaxDebuggerWaterfallKeywordsActivity,
    ) = activity.initialize(first, second, sdk)
}
