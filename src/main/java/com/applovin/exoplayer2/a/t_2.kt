/*
 * Bundles many single-method callbacks into one class, with the constructor integer kind choosing
 * the branch in validate, isValid and fromBundle. The other overrides ignore kind and each pass
 * their argument to one fixed call: building a view holder, querying a SQLite database, chaining a
 * Remote Config task or reporting a player timeout to a listener. kind is the only state, and each
 * branch casts its argument to the type it expects, so a caller passing any other type gets a
 * ClassCastException at call time.
 */
package com.applovin.exoplayer2.a

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.ViewGroup

import binding.BindingHandler
import binding.BindingTarget

import callbacks.CursorReader

import com.applovin.exoplayer2.h.ac_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.vungle.ads.internal.util.e_2

import holders.HolderAdapter
import holders.HolderFactory
import holders.ItemViewHolder

import id3.Id3Reader

import java.io.InputStream
import java.io.ObjectInputStream

import listeners.Consumer
import listeners.ListenerSet

import media.BundleConvertible
import media.HeartRating
import media.MediaItem
import media.PercentageRating
import media.PlaybackException
import media.Player
import media.PlayerTimeoutException
import media.StarRating
import media.ThumbRating

import app.util.MiscUtils

import store.EventStore

import text.TextBuilder

import validation.ListValidator
import validation.ValueValidator

/**
 * kind is fixed at construction; the values tested below are 4, 16 and 11 to 28, and any other
 * value falls to the else branches.
 */
class t_2(
    @JvmField val kind: Int
) : com.applovin.exoplayer2.l.p_2.b_2, com.applovin.exoplayer2.g_2.a_2, EventStore.Function,
        ListenerSet.Event, BundleConvertible.Creator, Consumer, Id3Reader.FramePredicate,
        SuccessContinuation<Any?, Any?>, e_2.a_2, HolderFactory,
        ValueValidator, ListValidator {

    override fun create(
        group: ViewGroup,
        target: BindingTarget,
        handler: BindingHandler
    ): HolderAdapter.Holder {
        // Each call builds a new holder from the given parent, target and handler; nothing is
        // cached between calls.
        return ItemViewHolder(group, target, handler)
    }

    override fun accept(value: Any?) {
        (value as com.google.android.exoplayer2.drm.e_2.a_2).b()
    }

    override fun apply(value: Any?): Any {
        // Joining transport_contexts with events lists only contexts that have at least one stored
        // event, and distinct collapses a context with several events into one row.
        val rawQuery: Cursor = (value as SQLiteDatabase).rawQuery(
            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
            emptyArray()
        )
        // The cursor's rows are turned into the result by EventStore.tryWithCursor with
        // CursorReader(7), and the cast assumes that result is a List.
        return EventStore.tryWithCursor(rawQuery, CursorReader(7)) as List<*>
    }

    override fun validate(value: Any?): Boolean {
        // Each kind sets a range check on one number: most need a non-negative Long, 14 and 25
        // need a strictly positive value, 19 and the fallback need a Double from 0.0 to 1.0, 20
        // needs 0 to 99, and 11 accepts anything, even null.
        when (kind) {
            11 -> {
                return true
            }
            12 -> {
                val longValue: Long = value as Long
                return longValue >= 0L
            }
            13 -> {
                val longValue: Long = value as Long
                return longValue >= 0L
            }
            14 -> {
                val doubleValue: Double = value as Double
                return doubleValue > 0.0
            }
            15 -> {
                val longValue: Long = value as Long
                return longValue >= 0L
            }
            17 -> {
                val longValue: Long = value as Long
                return longValue >= 0L
            }
            18 -> {
                val longValue: Long = value as Long
                return longValue >= 0L
            }
            19 -> {
                val doubleValue: Double = value as Double
                // Both ends are inclusive: for kind 19, 0.0, 0.5 and 1.0 pass, while -0.1 and 1.01
                // fail.
                return doubleValue >= 0.0 && doubleValue <= 1.0
            }
            20 -> {
                val longValue: Long = value as Long
                // The upper bound is exclusive, so 99 passes and 100 fails.
                return longValue >= 0L && longValue < 100L
            }
            21 -> {
                val longValue: Long = value as Long
                return longValue >= 0L
            }
            22 -> {
                val longValue: Long = value as Long
                return longValue >= 0L
            }
            23 -> {
                val longValue: Long = value as Long
                return longValue >= 0L
            }
            25 -> {
                val longValue: Long = value as Long
                return longValue > 0L
            }
            26 -> {
                val longValue: Long = value as Long
                return longValue >= 0L
            }
            27 -> {
                val longValue: Long = value as Long
                return longValue >= 0L
            }
            28 -> {
                val longValue: Long = value as Long
                return longValue >= 0L
            }
            else -> {
                // Kinds not listed above, such as 16 and 24, are checked here as a Double
                // fraction, so passing a Long with one of them throws.
                val doubleValue: Double = value as Double
                return doubleValue >= 0.0 && doubleValue <= 1.0
            }
        }
    }

    override fun evaluate(
        p0: Int,
        p1: Int,
        p2: Int,
        p3: Int,
        p4: Int
    ): Boolean {
        // Returns false for every input; none of the five arguments is read.
        return false
    }

    override fun fromBundle_2(it: Bundle?): com.applovin.exoplayer2.g_2? {
        return ac_2.b(it)
    }

    override fun invoke(value: Any?, m: com.applovin.exoplayer2.l.m_2) {
        a_2.s(value as b_2, m)
    }

    override fun isValid(value: List<*>): Boolean {
        // Both branches need at least one element, so kind never changes the result and an empty
        // list is the only one rejected.
        when (kind) {
            16 -> {
                return value.size >= 1
            }
            else -> {
                return value.size >= 1
            }
        }
    }

    override fun provideObjectInputStream(value: InputStream): ObjectInputStream {
        return e_2.a(value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(value: Any?): Task<Any?> {
        return FirebaseRemoteConfig.c(value as ConfigContainer) as Task<Any?>
    }

    override fun fromBundle(bundle: Bundle?): BundleConvertible {
        // Kind 4 rebuilds clipping properties field by field; every other kind reads a rating tag
        // and hands the whole bundle to the matching rating creator.
        when (kind) {
            4 -> {
                val builder = MediaItem.ClippingConfiguration.Builder()
                // Bundle keys are field indexes written in base 36; index 1 gives "1". An absent
                // start position defaults to 0, and a negative one fails the check.
                val timeUs: Long = bundle!!.getLong(Integer.toString(0, Character.MAX_RADIX), 0L)
                MiscUtils.checkArgument(timeUs >= 0)
                builder.startPosition = timeUs
                // A missing end position reads as Long.MIN_VALUE, the only negative value the next
                // check allows; for example, -5 fails while a missing key passes.
                val timeUs2: Long = bundle.getLong(Integer.toString(1, Character.MAX_RADIX), Long.MIN_VALUE)
                MiscUtils.checkArgument(timeUs2 == Long.MIN_VALUE || timeUs2 >= 0)
                builder.endPosition = timeUs2
                // The three flags, under keys 2 to 4, default to false when absent.
                builder.relativeToLiveWindow = bundle.getBoolean(Integer.toString(2, Character.MAX_RADIX), false)
                builder.relativeToDefaultPosition = bundle.getBoolean(Integer.toString(3, Character.MAX_RADIX), false)
                builder.startsAtKeyFrame = bundle.getBoolean(Integer.toString(4, Character.MAX_RADIX), false)
                return MediaItem.ClippingProperties(builder)
            }
            else -> {
                // A missing type key yields -1, which reaches the else branch and throws.
                val intExtra: Int = bundle!!.getInt(Integer.toString(0, Character.MAX_RADIX), -1)
                // Tags 0 to 3 pick heart, percentage, star and thumb ratings; for example, tag 2
                // goes to StarRating.CREATOR, which reads the rest of the same bundle.
                return when (intExtra) {
                    0 -> HeartRating.CREATOR.fromBundle(bundle)
                    1 -> PercentageRating.CREATOR.fromBundle(bundle)
                    2 -> StarRating.CREATOR.fromBundle(bundle)
                    3 -> ThumbRating.CREATOR.fromBundle(bundle)
                    else -> throw IllegalArgumentException(
                        TextBuilder.concat(
                            31,
                            "Unknown RatingType: ",
                            intExtra
                        )
                    )
                }
            }
        }
    }

    /**
     * Every call builds a new PlaybackException wrapping a PlayerTimeoutException, so listeners
     * never share one exception object.
     */
    override fun invoke(value: Any?) {
        val listener = value as Player.Listener
        listener.onPlayerError(
            PlaybackException(
                2,
                PlayerTimeoutException(1),
                1003
            )
        )
    }

}
