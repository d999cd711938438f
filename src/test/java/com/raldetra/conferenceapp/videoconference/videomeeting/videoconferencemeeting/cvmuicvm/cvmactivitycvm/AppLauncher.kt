/*
 * Starts whatever activity the manifest marks as launcher and casts it to the country screen. It
 * prints every adapter row, binding each one even if it is off screen, then renders the decor view
 * for the screenshot.
 */
package com.raldetra.conferenceapp.videoconference.videomeeting.videoconferencemeeting.cvmuicvm.cvmactivitycvm

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as Android does, under Robolectric: opens the manifest's launcher activity at a
 * phone's size, prints what it shows and saves a screenshot to target/country-screen.png.
 * Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // Both !! operators fail the run at once if the manifest declares no launcher intent or
        // component.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup() drives create through resume. The cast fails with ClassCastException unless the
        // launcher is CVMSelectCountryCVM.
        val screen = Robolectric.buildActivity(activityClass, intent).setup().get() as CVMSelectCountryCVM
        // Runs the tasks queued on the main looper so the binding is read after them.
        shadowOf(Looper.getMainLooper()).idle()
        println("Title: " + screen.binding.title.text + " (check shown: " + screen.binding.check.isShown + ")")
        @Suppress("UNCHECKED_CAST")
        val adapter = screen.binding.countryCvm.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        for (position in 0 until adapter.itemCount) {
            // Binding a fresh holder per position, with view type 0, reaches all rows, not only
            // those attached to the RecyclerView.
            val holder = adapter.createViewHolder(screen.binding.countryCvm, 0)
            adapter.bindViewHolder(holder, position)
            val card = holder.itemView as MaterialCardView
            // Uses the same colour rule as highlighted() in CVMSelectCountryCVMTest.
            val highlighted = card.cardBackgroundColor.defaultColor == Color.parseColor("#3C77FF")
            println("  " + (holder as CVMSelectCountryCVM.CountryViewHolder).binding.title.text + if (highlighted) "  [highlighted]" else "")
        }
        val root = screen.window.decorView
        // The configured screen of 411 by 891 dp is 1233 by 2673 px at xxhdpi's factor of 3.
        // createBitmap throws if the view has zero width or height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Real pixels are drawn only because of the NATIVE graphics mode set on the class.
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream throws. PNG ignores the quality value of 100.
        File("target/country-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/country-screen.png")
    }
}
