// Stand-in for AppLovin MAX's ad-debugger keywords screen (the debugger is not rebuilt).
package com.applovin.mediation

import android.app.Activity
import com.applovin.impl.mediation.debugger.b.a.a_2
import com.applovin.impl.sdk.o_2

open class MaxDebuggerWaterfallKeywordsActivity : Activity() {
    /** Receives the data the screen shows. */
    open fun initialize(first: a_2, second: com.applovin.impl.mediation.debugger.ui.d.a_2, sdk: o_2) {}
}
