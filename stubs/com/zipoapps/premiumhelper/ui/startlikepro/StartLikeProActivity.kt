// Stand-in for the Premium Helper's "start like pro" offer screen (billing is not rebuilt).
package com.zipoapps.premiumhelper.ui.startlikepro

import androidx.appcompat.app.AppCompatActivity

class StartLikeProActivity : AppCompatActivity() {
    companion object {
        @JvmField var d = false
    }
}
