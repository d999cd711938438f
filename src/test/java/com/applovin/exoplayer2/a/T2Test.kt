/*
 * Drives t_2, built with an int kind, through the answers its tests expect: rule checks, bundle
 * restoring, a database read, player error events, view-holder creation and several plain
 * hand-offs. Robolectric supplies the Bundle, SQLite and view classes. bundle builds a Bundle of
 * long entries for the restore tests.
 */
package com.applovin.exoplayer2.a

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.widget.FrameLayout
import binding.BindingHandler
import binding.BindingTarget
import callbacks.TransportContext
import com.applovin.exoplayer2.h.ac_2
import com.applovin.exoplayer2.l.m_2
import com.google.firebase.remoteconfig.internal.ConfigContainer
import holders.ItemViewHolder
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import media.HeartRating
import media.MediaItem
import media.PercentageRating
import media.PlaybackException
import media.Player
import media.PlayerTimeoutException
import media.StarRating
import media.ThumbRating
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class T2Test {
    private fun bundle(vararg longs: Pair<String, Long>) = Bundle().apply { longs.forEach { putLong(it.first, it.second) } }

    @Test
    fun validateChecksEachRuleAtItsBoundary() {
        // v builds a fresh instance for every check, so the cases share no state.
        fun v(kind: Int, value: Any?) = t_2(kind).validate(value)
        // Each pair probes a bound: kind 12 accepts 0 and up, 25 needs at least 1, and 20 must
        // stay below 100.
        assertTrue(v(12, 0L)); assertFalse(v(12, -1L))
        assertTrue(v(25, 1L)); assertFalse(v(25, 0L))
        assertTrue(v(20, 99L)); assertFalse(v(20, 100L))
        // For doubles, kind 14 needs a strictly positive value, 19 at most 1.0, and 16 at least
        // 0.0.
        assertTrue(v(14, Double.MIN_VALUE)); assertFalse(v(14, 0.0))
        assertTrue(v(19, 1.0)); assertFalse(v(19, 1.001))
        assertTrue(v(16, 0.0)); assertFalse(v(16, -0.001))
        assertTrue(v(11, null))
        // Kind 11 accepts null, but kind 12 throws on it instead of answering false.
        assertThrows(NullPointerException::class.java) { v(12, null) }
    }

    @Test
    fun isValidNeedsOneElement() {
        for (kind in listOf(16, 0)) {
            // Both kinds need at least one element.
            assertFalse(t_2(kind).isValid(emptyList<Any>()))
            assertTrue(t_2(kind).isValid(listOf(1)))
        }
    }

    @Test
    fun fromBundleRestoresClippingAndRatings() {
        // Only the start and the key-frame flag are set, so the rest keep their defaults, with end
        // at Long.MIN_VALUE.
        val clip = t_2(4).fromBundle(bundle("0" to 5L).apply { putBoolean("4", true) }) as MediaItem.ClippingConfiguration
        assertEquals(listOf(5L, Long.MIN_VALUE, false, false, true), with(clip) {
            listOf(startPosition, endPosition, relativeToLiveWindow, relativeToDefaultPosition, startsAtKeyFrame)
        })
        for (key in listOf("0", "1")) {
            // A start or end of -2 is rejected.
            assertThrows(IllegalArgumentException::class.java) { t_2(4).fromBundle(bundle(key to -2L)) }
        }

        val types = listOf(HeartRating::class, PercentageRating::class, StarRating::class, ThumbRating::class)
        // The int under key 0 picks the rating class by index, from 0 to 3.
        types.forEachIndexed { type, rating ->
            assertTrue(rating.isInstance(t_2(0).fromBundle(Bundle().apply { putInt("0", type) })))
        }
        // A star rating reads its maximum from key 1 and its value from key 2.
        val star = t_2(0).fromBundle(Bundle().apply { putInt("0", 2); putInt("1", 5); putFloat("2", 3.5f) }) as StarRating
        assertEquals(5 to 3.5f, star.maxStars to star.starRating)
        // A missing type reads as -1, which matches no rating.
        val error = assertThrows(IllegalArgumentException::class.java) { t_2(0).fromBundle(Bundle()) }
        assertEquals("Unknown RatingType: -1", error.message)
    }

    @Test
    fun applyReadsEachContextWithEventsAndClosesTheCursor() {
        var cursor: SQLiteCursor? = null
        val db = SQLiteDatabase.create { _, driver, table, query -> SQLiteCursor(driver, table, query).also { cursor = it } }
        db.execSQL("CREATE TABLE transport_contexts(_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)")
        db.execSQL("CREATE TABLE events(context_id INTEGER)")
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'a', 0, NULL), (2, 'b', 3, 'x'), (3, 'c', 1, NULL)")
        db.execSQL("INSERT INTO events VALUES (2), (2), (1)")

        // Context 3 has no events and is dropped, while context 2 has two events but appears only
        // once.
        val contexts = t_2(0).apply(db) as List<*>

        assertEquals(2, contexts.size)
        assertEquals(setOf(TransportContext(1, "a", 0, null), TransportContext(2, "b", 3, "x")), contexts.toSet())
        // The factory captured the query's cursor, which must be closed once reading ends.
        assertTrue(cursor!!.isClosed)
    }

    @Test
    fun invokeSendsEachListenerItsOwnTimeoutError() {
        val errors = mutableListOf<PlaybackException>()
        val listener = object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) { errors += error }
        }
        val event = t_2(0)

        event.invoke(listener)
        event.invoke(listener)

        assertEquals(listOf(1003, 1003), errors.map { it.errorCode })
        assertTrue(errors.all { it.cause is PlayerTimeoutException })
        // Each call builds a new error, code 1003 with a PlayerTimeoutException cause, rather than
        // reusing one.
        assertNotSame(errors[0], errors[1])
    }

    @Test
    fun createMakesAnItemViewHolderInTheGroup() {
        val group = FrameLayout(RuntimeEnvironment.getApplication())
        val target = BindingTarget()
        val handler = BindingHandler()

        val holder = t_2(0).create(group, target, handler) as ItemViewHolder

        // The holder's view is built with the group's context and keeps both target and handler.
        assertSame(group.context, holder.itemView.context)
        assertEquals(listOf(target, handler), listOf(holder.target, holder.handler))
    }

    @Test
    fun handOffs() {
        val t = t_2(0)
        var drmCalls = 0
        t.accept(object : com.google.android.exoplayer2.drm.e_2.a_2 { override fun b() { drmCalls++ } })
        // accept calls b on the given object once.
        assertEquals(1, drmCalls)
        assertFalse(t.evaluate(0, 1, 2, 3, 4))

        // A null bundle restores to null, and a list under key 0 restores as items.
        assertNull(t.fromBundle_2(null))
        val restored = t.fromBundle_2(Bundle().apply { putStringArrayList("0", arrayListOf("x")) }) as ac_2
        assertEquals(listOf("x"), restored.items)

        val m = m_2()
        var got: m_2? = null
        t.invoke(object : b_2 { override fun onEvents(events: m_2) { got = events } }, m)
        // The events object is passed on as it is.
        assertSame(m, got)

        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject("hi") } }.toByteArray()
        // Objects written by ObjectOutputStream read back from the provided stream.
        assertEquals("hi", t.provideObjectInputStream(ByteArrayInputStream(bytes)).readObject())
        // then carries the container's map over as the result.
        assertEquals(mapOf("k" to "v"), t.then(ConfigContainer(mapOf("k" to "v"))).result)
    }
}
