// Stand-in for React Native's e0_2: a root view.
package com.facebook.react.uimanager

import android.content.Context
import android.widget.FrameLayout

class e0_2(context: Context) : FrameLayout(context)
