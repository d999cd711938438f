// Stand-in for the platform facts: the device's SDK level.
package jd

import android.os.Build

object PlatformInfo {
    val sdkInt get() = Build.VERSION.SDK_INT
}
