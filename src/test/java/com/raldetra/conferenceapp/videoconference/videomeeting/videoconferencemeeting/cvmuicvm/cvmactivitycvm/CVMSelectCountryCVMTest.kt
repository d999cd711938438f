/*
 * Drives the country-selection screen through Robolectric and checks its list: the row count,
 * flags, which rows are highlighted and the confirm button. Saved picks go through the
 * CountryPreferences shared preferences. A test that needs a saved pick writes it before open(),
 * and the screen is expected to read it when it is created. Positions 0 to 3 are used as Andorra,
 * the UAE, Afghanistan and Antigua and Barbuda, and the codes saved and read here (ae, af) match
 * that order.
 */
package com.raldetra.conferenceapp.videoconference.videomeeting.videoconferencemeeting.cvmuicvm.cvmactivitycvm

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import c5.CountryPreferences
import com.google.android.material.card.MaterialCardView
import com.raldetra.conferenceapp.videoconference.videomeeting.videoconferencemeeting.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CVMSelectCountryCVMTest {
    private val preferences get() = CountryPreferences(RuntimeEnvironment.getApplication()).sharedPreferences

    private fun open(): CVMSelectCountryCVM = Robolectric.buildActivity(CVMSelectCountryCVM::class.java).setup().get()

    /**
     * findViewHolderForAdapterPosition gives null for rows not laid out, so the !! throws for
     * positions off screen.
     */
    private fun card(screen: CVMSelectCountryCVM, position: Int) =
        screen.binding.countryCvm.findViewHolderForAdapterPosition(position)!!.itemView as MaterialCardView

    /** The highlighted rows among those laid out, as "name" for each. */
    private fun highlighted(screen: CVMSelectCountryCVM): List<String> {
        val list = screen.binding.countryCvm
        // Only attached children are checked, so a highlighted row scrolled out of view would not
        // be listed.
        return (0 until list.childCount).map { list.getChildAt(it) as MaterialCardView }
            .filter { it.cardBackgroundColor.defaultColor == Color.parseColor("#3C77FF") }
            .map { it.findViewById<TextView>(R.id.cvm_title_cvm).text.toString() }
    }

    @Test
    fun opensWithEveryCountryAndNothingPicked() {
        val screen = open()
        assertEquals(241, screen.binding.countryCvm.adapter!!.itemCount)
        assertEquals(View.GONE, screen.binding.check.visibility)
        val first = card(screen, 0)
        assertEquals("Andorra", first.findViewById<TextView>(R.id.cvm_title_cvm).text.toString())
        assertTrue(first.findViewById<android.widget.ImageView>(R.id.cvm_icon_cvm).drawable != null)
        // An unpicked row is white with a stroke, unlike the picked row checked in the
        // saved-country test.
        assertEquals(Color.WHITE, first.cardBackgroundColor.defaultColor)
        assertTrue(first.strokeWidth > 0)
        assertEquals(emptyList<String>(), highlighted(screen))
    }

    /** The drawable id that the row at [position] binds as its flag. */
    @Suppress("UNCHECKED_CAST")
    private fun flag(screen: CVMSelectCountryCVM, position: Int): Int {
        val adapter = screen.binding.countryCvm.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Unlike card(), this binds a new holder, so positions far off screen, such as 205, work.
        val holder = adapter.createViewHolder(screen.binding.countryCvm, 0)
        adapter.bindViewHolder(holder, position)
        // Robolectric's drawable shadow records the resource id the drawable was loaded from.
        return shadowOf(holder.itemView.findViewById<ImageView>(R.id.cvm_icon_cvm).drawable).createdFromResId
    }

    @Test
    fun switzerlandShowsItsOwnFlag() {
        val screen = open()
        assertEquals(R.drawable.cvm_flag_switzerland_cvm, flag(screen, 40))
        // Row 205 must show a different flag, so every row reusing one drawable would fail this
        // test.
        assertNotEquals(flag(screen, 205), flag(screen, 40))
    }

    @Test
    fun opensWithTheSavedCountryHighlightedInAnyCase() {
        // The code is stored in upper case here, while the confirm button saves "af" in lower
        // case, so the match is expected to ignore case.
        preferences.edit().putString("cvmCodeCountryCvm", "AE").commit()
        val screen = open()
        assertEquals(View.VISIBLE, screen.binding.check.visibility)
        assertEquals(listOf("United Arab Emirates (UAE)"), highlighted(screen))
        val row = card(screen, 1)
        // The picked row loses its stroke and shows white text.
        assertEquals(0, row.strokeWidth)
        assertEquals(Color.WHITE, row.findViewById<TextView>(R.id.cvm_title_cvm).currentTextColor)
    }

    @Test
    fun tappingACardPicksItAlone() {
        preferences.edit().putString("cvmCodeCountryCvm", "ae").commit()
        val screen = open()
        card(screen, 2).performClick()
        // Idling runs any work the click queued on the main looper before the children are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Afghanistan"), highlighted(screen))
        // The saved row gets its stroke back, so a tap replaces the pick instead of adding a
        // second one.
        assertTrue(card(screen, 1).strokeWidth > 0)
        card(screen, 3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Antigua and Barbuda"), highlighted(screen))
        assertEquals(View.VISIBLE, screen.binding.check.visibility)
    }

    @Test
    fun checkSavesThePickAndCloses() {
        val screen = open()
        card(screen, 2).performClick()
        // No idle runs between the tap and the check, so the pick is expected to be recorded
        // during the click itself.
        screen.binding.check.performClick()
        assertEquals("af", preferences.getString("cvmCodeCountryCvm", null))
        assertTrue(screen.isFinishing)
        // A second screen in the same test reads the value the first one saved.
        val again = open()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Afghanistan"), highlighted(again))
    }
}
