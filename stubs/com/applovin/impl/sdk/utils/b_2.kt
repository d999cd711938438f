// Stand-in for AppLovin's obfuscated activity-lifecycle helper: its creation callback.
package com.applovin.impl.sdk.utils

import android.app.Activity

class b_2 {
    interface a_2 {
        fun onActivityCreated(activity: Activity)
    }
}
