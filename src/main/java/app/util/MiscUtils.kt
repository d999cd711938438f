/*
 * Gathers many unrelated helpers as companion functions of one class whose instances implement
 * several provider, cache and callback interfaces, mostly with empty or null-returning bodies. The
 * helpers form small chains rather than one flow: font creation runs from createNamed into
 * createTypeface, UTF-8 validation hands cut-off sequences to decodeUtf8Tail and decodeUtf8Pair,
 * both permission checks end in checkAppOpPermission, the log helpers format through
 * formatLogMessage, and several index checks share formatIndexMessage. The node accessors read and
 * write one int array laid out as five-int records whose second slot packs a 26-bit count under
 * flag bits. traverseViewTree and traverseChildren recurse into each other, as do getJvmErasure
 * and getJvmErasureClass. The only shared state is the pair of static instance fields, with
 * sInstance created lazily under a lock by getInstance.
 */
package app.util

import am.KTypeImpl
import am.KotlinReflectionInternalError
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.v0_2
import androidx.core.app.AppOpsManagerCompat
import androidx.core.content.PermissionChecker
import bm.FunctionTypeDescriptor
import c6.CacheEntry
import cd.FeatureSet
import co.SignatureTypeFactory
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.giphy.sdk.core.models.Image
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.RatingType
import com.giphy.sdk.core.models.enums.RenditionType
import com.giphy.sdk.ui.GPHContentType
import com.google.common.base.Strings
import com.google.gson.internal.ObjectConstructor
import com.zipoapps.premiumhelper.util.p_2
import dm.KotlinBuiltIns
import dm.StandardNames
import ej.ExpressionResolver
import en.Name
import gj.Severity
import gm.CallableDescriptor
import gm.ClassDescriptor
import gm.ClassKind
import gm.ConstructorDescriptor
import gm.DescriptorVisibilities
import gm.DescriptorVisibility
import gm.FunctionDescriptor
import gm.ModuleCallable
import gm.PropertyAccessorDescriptor
import gm.PropertyDescriptor
import gn.NameValidator
import h1.AppOpsHelper
import h1.AppOpsHelperQ
import hd.RtpDataSpec
import hn.DescriptorUtils
import ho.ThreadLocalEventLoop
import ho.YieldContext
import ia.ImageFormat
import ii.TimeInfo
import jm.ClassDescriptorBase
import kl.ContinuationImpl
import m3.ApiFeature
import m3.FeatureRegistry
import m3.SupportedFeature
import mi.DivLog
import mo.DispatchedContinuation
import java.io.Closeable
import java.net.UnknownHostException
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CancellationException
import javax.inject.Provider
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KParameter
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException
import nh.Div2View
import nh.DivViewCreator
import ni.ViewBinding
import nn.Lookup
import om.JavaVisibilities
import org.json.JSONArray
import org.json.JSONObject
import qj.Action
import qj.Div
import r0.FontName
import r0.FontProvider
import r0.FontWeight
import rg.DivViewFacade
import s.Holder
import s.JsonTag
import s.RuntimeChecks
import t5.FontStyle
import uh.DivCustomWrapper
import uh.DivFrameLayout
import uh.DivGifImageView
import uh.DivGridLayout
import uh.DivImageView
import uh.DivInputView
import uh.DivLineHeightTextView
import uh.DivLinearLayout
import uh.DivPagerView
import uh.DivRecyclerView
import uh.DivSelectView
import uh.DivSeparatorView
import uh.DivSliderView
import uh.DivStateLayout
import uh.DivTabsLayout
import uh.DivVideoView
import uh.DivViewGroup
import uh.DivViewVisitor
import un.LazyValue
import un.StorageManager
import v5.TypefaceStyles
import vn.FlexibleType
import vn.KotlinType
import vn.TypeSubstitutor
import vn.TypeUtils
import wo.JsonElements
import wo.JsonValue
import xm.JvmType
import xm.TypeMappingMode
import z6.CacheSink
import zo.Request
import zo.Response
import zo.ResponseHandler

/**
 * Implements six interfaces, but only construct, createNamed and createDefault do real work; the
 * remaining overrides are empty or answer null or false, so an instance never hands out a cached
 * or reusable entry and ignores every response.
 */
class MiscUtils() : FontCache, CacheSink, ObjectConstructor<Any>, Lookup,
    FontProvider,
    ResponseHandler {

    /**
     * Calls initialize on the given StorageManager once and keeps no reference to it; getInstance
     * uses the no-argument constructor instead.
     */
    constructor(storageManager: StorageManager) : this() {
        storageManager.initialize()
    }

    override fun onResponse(request: Request?, response: Response) {
    }

    override fun onEntryPrepared(index: Int, entry: CacheEntry?) {
    }

    /**
     * Returning null here and from getReusableEntry means callers never receive a pooled entry
     * from this object and must build their own.
     */
    override fun getFallbackEntry(): CacheEntry? {
        return null
    }

    override fun clear() {
    }

    override fun onEntryRendered(index: Int, entry: CacheEntry?) {
    }

    override fun getReusableEntry(): CacheEntry? {
        return null
    }

    /**
     * Each call returns a fresh, empty ArrayList, so instances handed out never share storage; the
     * element type is not checked.
     */
    override fun construct(): Any {
        return ArrayList<Any?>()
    }

    override fun createNamed(name: FontName, fontWeight: FontWeight, style: Int): Typeface {
        var familyName: String = name.name
        // Integer division buckets the weight by hundreds: 100 gives 1 (thin), 300 gives 3
        // (light), 500 gives 5 (medium) and 900 gives 9 (black), while 400, 600, 700 and anything
        // from 1100 up fall through with no suffix.
        val actualFontWeight = fontWeight.weight / 100
        if (actualFontWeight in 0..1) {
            familyName += "-thin"
        } else if (actualFontWeight in 2..3) {
            familyName += "-light"
        } else if (actualFontWeight == 5) {
            familyName += "-medium"
        } else if (actualFontWeight in 8..10) {
            familyName += "-black"
        }

        // True whenever a suffix was added or the name is non-empty; for an empty name with no
        // suffix, the plain-name call at the end gives the same typeface as a null name.
        if (familyName.isNotEmpty()) {
            val result = createTypeface(familyName, fontWeight, style)
            // A suffixed result equal to either the styled default family or the null-name
            // typeface is taken to mean the suffixed family added nothing, so control falls back
            // to the unsuffixed name; both comparisons go through equals.
            if (result != Typeface.create(
                    Typeface.DEFAULT, TypefaceStyles.getTypefaceStyle(fontWeight, style)
                ) &&
                result != createTypeface(null, fontWeight, style)
            ) {
                return result
            }
        }

        // Reached when no suffix applies or the suffixed lookup matched a default. Example: a
        // weight of 400 always lands here with the bare family name.
        return createTypeface(name.name, fontWeight, style)
    }

    override fun contains(index: Int): Boolean {
        return false
    }

    /**
     * Same as createTypeface with no family: Typeface.DEFAULT for normal weight and style 0,
     * otherwise the system default family in the combined style.
     */
    override fun createDefault(fontWeight: FontWeight, style: Int): Typeface {
        return createTypeface(null, fontWeight, style)
    }

    override fun getCachedEntry(index: Int): CacheEntry? {
        return null
    }

    /**
     * Holds every static helper; the only mutable shared state is the two instance fields.
     */
    companion object {
        /**
         * Filled lazily by getInstance; as a public JvmField any caller can also replace or clear
         * it directly.
         */
        @JvmField
        var sInstance: MiscUtils? = null

        @JvmField
        var sSecondary: MiscUtils? = null

        // Node records are stored as groups of five ints; the second int holds flags in its upper bits.
        fun setNodeCount(index: Int, value: Int, nodeBuffer: IntArray) {
            // The count must lie in 0 to 0x03FFFFFE, since the test uses a strict upper bound; a
            // failed check goes to RuntimeChecks before anything is written.
            RuntimeChecks.runtimeCheck(value >= 0 && value < 0x03FFFFFF)
            val slot = index * 5 + 1
            // Keeps the upper six bits of the slot and replaces the low 26. Example: a slot
            // holding 0x14000005 set to 9 becomes 0x14000009, so the flag bits read by
            // hasFlagBit26, hasFlagBit28 and hasFlagBit30 survive.
            nodeBuffer[slot] = value or (nodeBuffer[slot] and -0x04000000)
        }

        /**
         * Returns true as soon as one registered handler accepts the action, so handler order
         * decides which one runs and later handlers never see a handled action. A null action or a
         * facade that isn't a Div2View yields false without consulting any handler.
         */
        fun applyDiv2Action(action: Action?, facade: DivViewFacade, resolver: ExpressionResolver): Boolean {
            if (action == null) {
                return false
            }
            if (facade !is Div2View) {
                return false
            }
            val registry = facade.div2Component.getActionHandlers()
            var handled = false
            for (handler in registry.handlers) {
                if (handler.handleAction(action, facade, resolver)) {
                    handled = true
                    break
                }
            }
            if (!handled) {
                DivLog.isEnabled(Severity.DEBUG)
            }
            return handled
        }

        fun formatLogMessage(message: String?, throwable: Throwable?): String? {
            var details: String? = null
            if (throwable != null) {
                var cause: Throwable? = throwable
                // Walks the cause chain starting at the throwable itself; one UnknownHostException
                // anywhere in the chain replaces the whole stack trace with a short note, while
                // reaching the end of the chain without one uses the full trace.
                while (true) {
                    if (cause == null) {
                        // Trimming drops leading and trailing whitespace and control characters,
                        // and each tab becomes four spaces so the indented lines line up.
                        details = Log.getStackTraceString(throwable).trim { it <= ' ' }.replace("\t", "    ")
                        break
                    }
                    if (cause is UnknownHostException) {
                        details = "UnknownHostException (no network)"
                        break
                    }
                    cause = cause.cause
                }
            }
            // With no throwable, or with empty details, the message comes back unchanged, null
            // included.
            var result = message
            if (!TextUtils.isEmpty(details)) {
                // toString on a null message gives the text null, so the prefix is never empty
                // once details exist.
                val prefix = message.toString()
                // Every line break in the details gains two spaces of indent, matching the first
                // line placed after the prefix. Example: message Fail with details a and b on two
                // lines becomes Fail, newline, two spaces and a, newline, two spaces and b, then a
                // final newline.
                val indented = details!!.replace("\n", "\n  ")
                val capacity = androidx.activity.b_2.b(indented, prefix.length + 4)
                result = StringBuilder(capacity).append(prefix).append("\n  ").append(indented).append('\n').toString()
            }
            return result
        }

        /**
         * Maps each rendition to the matching property of media.images and returns null when that
         * property is null. The when is an exhaustive expression over the enum, so adding a
         * rendition value stops compilation until a branch is added here.
         */
        fun getImageForRendition(media: Media, imageType: RenditionType): Image? {
            val images = media.images
            return when (imageType) {
                RenditionType.original -> images.original
                RenditionType.downsized -> images.downsized
                RenditionType.downsizedMedium -> images.downsizedMedium
                RenditionType.downsizedLarge -> images.downsizedLarge
                RenditionType.fixedWidth -> images.fixedWidth
                RenditionType.fixedWidthSmall -> images.fixedWidthSmall
                RenditionType.fixedWidthDownsampled -> images.fixedWidthDownsampled
                RenditionType.fixedWidthStill -> images.fixedWidthStill
                RenditionType.looping -> images.looping
                RenditionType.fixedHeight -> images.fixedHeight
                RenditionType.originalStill -> images.originalStill
                RenditionType.preview -> images.preview
                RenditionType.fixedHeightStill -> images.fixedHeightStill
                RenditionType.fixedHeightDownsampled -> images.fixedHeightDownsampled
                RenditionType.fixedHeightSmall -> images.fixedHeightSmall
                RenditionType.fixedHeightSmallStill -> images.fixedHeightSmallStill
                RenditionType.fixedWidthSmallStill -> images.fixedWidthSmallStill
                RenditionType.downsizedSmall -> images.downsizedSmall
                RenditionType.downsizedStill -> images.downsizedStill
            }
        }

        /**
         * Throws AssertionError whether or not JVM assertions are enabled, unlike the assert
         * keyword; the three sibling helpers below follow the same rule.
         */
        fun assertTrue(condition: Boolean) {
            if (!condition) {
                throw AssertionError()
            }
        }

        /**
         * Packs an unfinished two-byte prefix into one int state: the lead stays in the low bits
         * and the second byte is shifted up 8 and xored in. It returns -1 when the lead is above
         * -12 or the second byte above -65, both as signed values.
         */
        fun decodeUtf8Pair(b1: Int, b2: Int): Int {
            return if (b1 <= -12 && b2 <= -65) b1 xor (b2 shl 8) else -1
        }

        fun assertTrueWithMessage(condition: Boolean, message: String?) {
            if (!condition) {
                throw AssertionError(message)
            }
        }

        /**
         * Builds the state for a sequence cut off by the end of the input: position is the index
         * just after the lead byte, and remaining minus position counts the bytes that followed
         * it. Example: with remaining 10 and position 9 only the lead at index 8 exists, and it is
         * returned itself unless it is above -12. Any count other than 0, 1 or 2 throws
         * AssertionError, so callers may reach here only with at most two trailing bytes.
         */
        fun decodeUtf8Tail(bytes: ByteArray, position: Int, remaining: Int): Int {
            val lead = bytes[position - 1]
            when (remaining - position) {
                0 -> return if (lead > -12) -1 else lead.toInt()
                1 -> return decodeUtf8Pair(lead.toInt(), bytes[position].toInt())
                2 -> {
                    val second = bytes[position]
                    val third = bytes[position + 1]
                    // Three bytes pack as lead xor second shifted left 8 xor third shifted left
                    // 16; any byte outside its range gives -1 instead.
                    return if (lead <= -12 && second <= -65 && third <= -65)
                        (second.toInt() shl 8) xor lead.toInt() xor (third.toInt() shl 16)
                    else -1
                }
                else -> throw AssertionError()
            }
        }

        fun assertNotNull(reference: Any?) {
            if (reference == null) {
                throw AssertionError()
            }
        }

        fun assertNotNullWithMessage(reference: Any?, message: String?) {
            if (reference == null) {
                throw AssertionError(message)
            }
        }

        /**
         * Tests the unwrapped form of the type, not the object as passed.
         */
        fun isFlexibleType(type: KotlinType): Boolean {
            return type.unwrap() is FlexibleType
        }

        /**
         * Collects every known feature whose name equals key, then reports true if any one of them
         * is supported; several features may share a name, so one supported variant is enough. An
         * unknown key throws rather than returning false.
         */
        fun isFeatureEnabled(key: String): Boolean {
            val registered = FeatureRegistry.firstFeature
            val features = Collections.unmodifiableSet(ApiFeature.ALL_FEATURES)
            val matching = HashSet<SupportedFeature>()
            for (feature in features) {
                if (feature.getFeatureName() == key) {
                    matching.add(feature)
                }
            }
            if (matching.isEmpty()) {
                throw RuntimeException("Unknown feature $key")
            }
            for (feature in matching) {
                if (feature.isSupported()) {
                    return true
                }
            }
            return false
        }

        /**
         * Builds a message only and assumes the index is already known to be out of range.
         * Example: index 5, size 3 and desc index give index (5) must not be greater than size
         * (3); a negative size throws instead of being described.
         */
        fun formatIndexMessage(index: Int, size: Int, desc: String): String {
            return if (index < 0) {
                Strings.lenientFormat("%s (%s) must not be negative", desc, index)
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            } else {
                Strings.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }

        /**
         * Float.compare orders every NaN equal to every other NaN, so the result is zero exactly
         * when v is NaN, which a plain equality test cannot detect.
         */
        fun isFloatNaN(v: Float): Boolean {
            return java.lang.Float.compare(v, Float.NaN) == 0
        }

        /**
         * Expects list sorted ascending. Example: searching 4 in 1, 3, 5 moves lo to 2 at mid 1,
         * then hi to 1 at mid 2, and returns -(2 + 1) = -3; searching 3 returns 1.
         */
        fun binarySearchInts(value: Int, list: IntArray): Int {
            var lo = 0
            var hi = list.size - 1
            while (lo <= hi) {
                // The unsigned shift halves the sum correctly even when lo + hi overflows Int.
                val mid = (lo + hi) ushr 1
                val midVal = list[mid]
                if (value > midVal) {
                    lo = mid + 1
                } else if (value < midVal) {
                    hi = mid - 1
                } else {
                    return mid
                }
            }

            // Encodes the insertion point as a negative value so a miss can never be confused with
            // a found index, including position 0.
            return -(lo + 1)
        }

        /**
         * Only A to Z count; an index outside the string throws.
         */
        fun isUpperAsciiAt(index: Int, input: String): Boolean {
            val ch = input[index]
            return ch in 'A'..'Z'
        }

        // Fills a two-level Huffman lookup table from the code lengths of each symbol.
        fun buildHuffmanTable(tableOffset: Int, rootBits: Int, codeLengthsSize: Int, table: IntArray, codeLengths: IntArray) {
            // sorted receives symbols ordered by code length and, within one length, by symbol
            // number; zero-length symbols are left out.
            val sorted = IntArray(codeLengthsSize)
            // Both arrays are indexed by code length, so every entry of codeLengths must be in 0
            // to 15.
            val count = IntArray(16)
            val offset = IntArray(16)
            var key = 0
            for (symbol in 0 until codeLengthsSize) {
                count[codeLengths[symbol]]++
            }
            // offset[length] becomes the first slot in sorted for that length. Example: lengths 1,
            // 2, 2 give counts 1 and 2, so the length-1 symbol goes to slot 0 and the length-2
            // symbols to slots 1 and 2.
            offset[1] = 0
            for (length in 1 until 15) {
                offset[length + 1] = offset[length] + count[length]
            }
            for (symbol in 0 until codeLengthsSize) {
                val length = codeLengths[symbol]
                if (length != 0) {
                    // The post-increment advances each length's slot, so after this loop
                    // offset[15] holds the total number of symbols that have a code.
                    sorted[offset[length]++] = symbol
                }
            }
            // The table must hold the root table from tableOffset plus every second-level table
            // appended after it; nothing here checks its size.
            var tableSize = 1 shl rootBits
            // Exactly one coded symbol: every root entry gets the bare symbol with zero in the
            // length half, so a lookup consumes no bits.
            if (offset[15] == 1) {
                for (k in 0 until tableSize) {
                    table[tableOffset + k] = sorted[0]
                }
                return
            }
            // rootStep is the stride between root entries that share a code's low bits, 2 for
            // length 1 and doubling per length; subStep does the same inside second-level tables.
            var subStep = 2
            var rootStep = 2
            var symbol = 0
            var length = 1
            while (length <= rootBits) {
                while (count[length] > 0) {
                    val base = tableOffset + key
                    // Entries pack the code length in the upper 16 bits and the symbol in the
                    // lower 16.
                    val code = (length shl 16) or sorted[symbol]
                    symbol++
                    var k = tableSize
                    // Fills every entry whose low length bits equal key, walking down from the
                    // table end by rootStep until index 0.
                    do {
                        k -= rootStep
                        table[base + k] = code
                    } while (k > 0)
                    // Increments key in bit-reversed order by setting the highest unset bit below
                    // length and clearing the bits above it. Example for length 2: key runs 0, 2,
                    // 1, 3.
                    var bit = 1 shl (length - 1)
                    while ((key and bit) != 0) {
                        bit = bit shr 1
                    }
                    key = (key and (bit - 1)) + bit
                    count[length]--
                }
                length++
                rootStep = rootStep shl 1
            }
            // mask keeps only the root bits of key; it is fixed before tableSize is reused for
            // second-level sizes.
            val mask = tableSize - 1
            var subLength = rootBits + 1
            // low remembers the root index of the open second-level table; -1 forces a new table
            // for the first long code.
            var low = -1
            var currentTable = tableOffset
            while (subLength <= 15) {
                while (count[subLength] > 0) {
                    var lowKey = key and mask
                    // A new root index means the previous second-level table is full, so a new one
                    // starts right after it.
                    if (lowKey != low) {
                        currentTable += tableSize
                        // Finds the smallest table that fits: starting with 1 shl (subLength -
                        // rootBits) slots, it subtracts the codes of each length and doubles what
                        // remains per extra bit until the codes fill it. Example: rootBits 8,
                        // subLength 9 and two codes of length 9 give left 2, rest 0, so tableBits
                        // is 1.
                        var left = 1 shl (subLength - rootBits)
                        var bits = subLength
                        while (bits < 15) {
                            val rest = left - count[bits]
                            if (rest <= 0) {
                                break
                            }
                            bits++
                            left = rest shl 1
                        }
                        val tableBits = bits - rootBits
                        tableSize = 1 shl tableBits
                        // The root entry becomes a link: total bits in the upper half and the
                        // distance from that root slot to the new table in the lower half.
                        table[tableOffset + lowKey] = ((tableBits + rootBits) shl 16) or (currentTable - tableOffset - lowKey)
                    } else {
                        lowKey = low
                    }
                    // The bits of key above the root bits index into the current second-level
                    // table.
                    val base = currentTable + (key shr rootBits)
                    // Second-level entries store only the bits beyond the root in their length
                    // half.
                    val code = ((subLength - rootBits) shl 16) or sorted[symbol]
                    symbol++
                    var k = tableSize
                    do {
                        k -= subStep
                        table[base + k] = code
                    } while (k > 0)
                    var bit = 1 shl (subLength - 1)
                    while ((key and bit) != 0) {
                        bit = bit shr 1
                    }
                    key = (key and (bit - 1)) + bit
                    count[subLength]--
                    low = lowKey
                }
                subLength++
                subStep = subStep shl 1
            }
        }

        // Returns 0 for well-formed UTF-8, -1 for malformed input, or the state of an unfinished trailing sequence.
        fun validateUtf8(bytes: ByteArray, position: Int, remaining: Int): Int {
            // remaining is used as an exclusive end index, not a count, throughout this method.
            var index = position
            // Skips a leading run of ASCII bytes, which are non-negative as signed values; input
            // that is all ASCII returns 0 without entering the main loop.
            while (index < remaining && bytes[index] >= 0) {
                ++index
            }
            if (index >= remaining) {
                return 0
            }
            while (index < remaining) {
                val next = index + 1
                val lead = bytes[index]
                if (lead < 0) {
                    // Leads below -32 start two-byte sequences; values below -62 fail the range
                    // test further down and end at -1.
                    if (lead < -32) {
                        if (next >= remaining) {
                            // A lead below -32 in the last position is returned itself as the
                            // unfinished state, and this check runs before the range test.
                            return lead.toInt()
                        }
                        if (lead >= -62) {
                            // index advances before the continuation test; when that test fails
                            // control drops to the -1 return, so the early advance has no effect.
                            index += 2
                            if (bytes[next] <= -65) {
                                continue
                            }
                        }
                    } else if (lead < -16) {
                        // Fewer than three bytes from the lead remain, so the partial sequence is
                        // handed to decodeUtf8Tail.
                        if (next >= remaining - 1) {
                            return decodeUtf8Tail(bytes, next, remaining)
                        }
                        val third = index + 2
                        val second = bytes[next]
                        // Besides a continuation byte, the lead -32 needs a second byte of at
                        // least -96 and the lead -19 a second byte below -96, the standard UTF-8
                        // limits on those two leads.
                        if (second <= -65 && (lead.toInt() != -32 || second >= -96) && (lead.toInt() != -19 || second < -96)) {
                            index += 3
                            if (bytes[third] <= -65) {
                                continue
                            }
                        }
                    } else {
                        // Fewer than four bytes from the lead remain, so the partial sequence is
                        // handed to decodeUtf8Tail.
                        if (next >= remaining - 2) {
                            return decodeUtf8Tail(bytes, next, remaining)
                        }
                        val third = index + 2
                        var second = bytes[next].toInt()
                        if (second <= -65) {
                            // Adding 112 and the lead shifted left 28 combines both bytes so that
                            // one arithmetic shift by 30 is zero only for accepted lead and
                            // second-byte pairs.
                            second += 112
                            if (((second + (lead.toInt() shl 28)) shr 30) == 0) {
                                val fourth = index + 3
                                if (bytes[third] <= -65) {
                                    index += 4
                                    if (bytes[fourth] <= -65) {
                                        continue
                                    }
                                }
                            }
                        }
                    }
                    // Every failed range or continuation check in the three branches ends here.
                    return -1
                }
                // Non-negative bytes advance one at a time.
                index = next
            }
            return 0
        }

        /**
         * Requires all four: a non-null uri, an authority of exactly download, a url query
         * parameter that is present even if empty, and a Div2View facade.
         */
        fun isDownloadUri(uri: Uri?, divViewFacade: DivViewFacade) : Boolean {
            return uri != null && "download" == uri.authority && uri.getQueryParameter("url") != null &&
                    divViewFacade is Div2View
        }

        /**
         * Grows a value lazily from nothing to a single object to a list. Example: appending a to
         * null gives a, appending b gives a list of a and b, and appending c adds to that same
         * list. A stored single value that is itself an ArrayList would be taken for the list.
         */
        fun appendToList(list: Any?, tail: Any?): Any? {
            if (list == null) {
                return tail
            }
            if (list is ArrayList<*>) {
                (list as ArrayList<Any?>).add(tail)
                return list
            }
            return ArrayList<Any?>(4).apply {
                add(list)
                add(tail)
            }
        }

        /**
         * A CancellationException cause is passed through as is; any other cause is wrapped so
         * cancel still receives a CancellationException, keeping the original as its cause. A null
         * cause cancels with null.
         */
        fun cancelChannelConsumer(channel: Channel<*>, cause: Throwable?) {
            var exception: CancellationException? = null
            if (cause != null) {
                exception = cause as? CancellationException
                if (exception == null) {
                    exception = CancellationException("Channel was consumed, consumer had failed").apply {
                        this.initCause(cause)
                    }
                }
            }
            channel.cancel(exception)
        }

        fun checkContinuationFrame(frame: Continuation<*>) {
        }

        /**
         * Only a lowercase first character changes, and titlecase with the default locale may
         * return more than one character or a locale-specific form. Example: hello becomes Hello,
         * while Hello and 1abc come back unchanged.
         */
        fun capitalizeFirstChar(input: String): String {
            if (input.length > 0) {
                val sb = StringBuilder()
                val ch0 = input[0]
                val first = if (Character.isLowerCase(ch0)) {
                    ch0.titlecase(Locale.getDefault())
                } else {
                    ch0.toString()
                }
                return sb.append(first).append(input.substring(1)).toString()
            }
            return input
        }

        fun putBooleanOption(tag: JsonTag, key: String, value: Boolean?) {
            tag.put(key, JsonValue(value, false, null))
        }

        /**
         * Unlike capitalizeFirstChar, only a to z at the start are touched and no locale is
         * involved, so a non-ASCII lowercase initial stays as is.
         */
        fun capitalizeAscii(name: String): String {
            if (name.length == 0) {
                return name
            }
            val firstChar = name[0]
            if (firstChar !in 'a'..'z') {
                return name
            }
            return firstChar.uppercaseChar().toString() + name.substring(1)
        }

        fun putStringOption(tag: JsonTag, key: String, value: String?) {
            tag.put(key, JsonElements.stringValue(value))
        }

        fun checkArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Special names are returned as they are; a keyword or a name with any character outside
         * letters, digits and underscore is wrapped in backticks. Example: fun gives `fun` and
         * my-name gives `my-name`, while my_name stays plain.
         */
        fun escapeIdentifier(name: Name): String {
            if (name.isSpecial) {
                return name.asString()
            } else {
                val str = name.asString()
                if (NameValidator.KEYWORDS.contains(str)) {
                    return "`" + name.asString() + "`"
                } else {
                    for (ch in str) {
                        if (!Character.isLetterOrDigit(ch) && ch != '_') {
                            return "`" + name.asString() + "`"
                        }
                    }
                }

                return name.asString()
            }
        }

        fun checkArgumentWithMessage(condition: Boolean, message: String?) {
            if (!condition) {
                throw IllegalArgumentException(message.toString())
            }
        }

        fun joinNamePath(fqName: List<Name>): String {
            val sb = StringBuilder()
            for (segment in fqName) {
                // The separator depends on builder emptiness, so an empty first segment produces
                // no leading dot before the next one.
                if (sb.isNotEmpty()) sb.append(".")
                sb.append(escapeIdentifier(segment))
            }

            return sb.toString()
        }

        fun checkCallingPermission(context: Context, permission: String): Int {
            // The caller's package is known only when the binder caller is this process; otherwise
            // null lets checkAppOpPermission look the package up from the calling uid.
            val packageName = if (Binder.getCallingPid() == Process.myPid()) context.packageName else null
            return checkAppOpPermission(context, permission, Binder.getCallingPid(), Binder.getCallingUid(), packageName)
        }

        /**
         * Null in, null out; otherwise the name is converted from snake case and compared with
         * each enum name exactly. Example: fixed_width_small is compared as fixedWidthSmall, and
         * no match gives null.
         */
        fun findRenditionTypeByName(name: String?): RenditionType? {
            return name?.let {
                RenditionType.values().firstOrNull {
                    it.name == snakeToCamelCase(name)
                }
            }
        }

        /**
         * Unlike checkPositionIndex, index must be strictly below size. The negative-size check
         * runs only for a non-negative index, so a negative index with a negative size still
         * reports the index.
         */
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                message = Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = Strings.lenientFormat("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        fun mergeFeatures(
            featureSet: FeatureSet?,
            features: Array<String?>?,
            featureSetMap: Map<String?, FeatureSet?>
        ): FeatureSet? {
            // Without a starting set and with an empty features array, control falls through and
            // the null featureSet is returned.
            if (featureSet == null) {
                if (features == null) {
                    return null
                }
                if (features.size == 1) {
                    // A single name returns the map's own object rather than a merged copy; a name
                    // missing from the map gives null.
                    return featureSetMap[features[0]]
                }
                if (features.size > 1) {
                    // Several names merge into a fresh set; names missing from the map pass null
                    // to merge.
                    val set = FeatureSet()
                    for (feature in features) {
                        set.merge(featureSetMap[feature])
                    }
                    return set
                }
            } else {
                // A given featureSet is merged into in place and returned; a null or empty
                // features array returns it untouched.
                if (features != null && features.size == 1) {
                    featureSet.merge(featureSetMap[features[0]])
                    return featureSet
                }
                if (features != null && features.size > 1) {
                    for (feature in features) {
                        featureSet.merge(featureSetMap[feature])
                    }
                }
            }
            return featureSet
        }

        /**
         * Reports the first null position. Example: a, null, b throws with at index 1.
         */
        fun checkNotNullVarargs(vararg values: Any?) {
            for (index in values.indices) {
                if (values[index] == null) {
                    throw NullPointerException("at index $index")
                }
            }
        }

        fun roundToInt(v: Double): Int {
            if (java.lang.Double.isNaN(v)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            } else if (v > Int.MAX_VALUE) {
                return Int.MAX_VALUE
            } else if (v < Int.MIN_VALUE) {
                return Int.MIN_VALUE
            } else {
                return Math.round(v).toInt()
            }
        }

        fun checkIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException()
            }
        }

        /**
         * Math.round on a float already saturates at the Int bounds, so only NaN needs a guard; it
         * would otherwise round to 0 silently.
         */
        fun roundFloatToInt(v: Float): Int {
            if (java.lang.Float.isNaN(v)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            } else {
                return Math.round(v)
            }
        }

        fun checkNotNullObject(obj: Any?) {
            if (null == obj) {
                throw NullPointerException()
            }
        }

        /**
         * Math.round on a double saturates at the Long bounds and would turn NaN into 0, hence the
         * explicit check.
         */
        fun roundToLong(v: Double): Long {
            if (java.lang.Double.isNaN(v)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            } else {
                return Math.round(v)
            }
        }

        fun requireNonNullWithMessage(obj: Any?, message: String?) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * A negative stored location counts back from nodeCount before comparing. Example: with
         * nodeCount 10 a location of -3 compares as 7. The list must be sorted by these adjusted
         * locations, and a miss returns -(insertion point + 1) like binarySearchInts.
         */
        fun binarySearchBoundsByLocation(bounds: ArrayList<Holder>, location: Int, nodeCount: Int): Int {
            var lo = 0
            var hi = bounds.size - 1
            while (lo <= hi) {
                val mid = (lo + hi) ushr 1
                var midVal = bounds[mid].location
                if (midVal < 0) {
                    midVal += nodeCount
                }
                val comparison = midVal.compareTo(location)
                if (comparison < 0) {
                    lo = mid + 1
                } else if (comparison <= 0) {
                    return mid
                } else {
                    hi = mid - 1
                }
            }

            return -(lo + 1)
        }

        /**
         * Returns PERMISSION_DENIED when the permission itself is denied or the uid has no
         * packages, and PERMISSION_DENIED_APP_OP when the permission is held but the app-op mode
         * isn't MODE_ALLOWED. A permission with no app op is decided by the permission check alone.
         */
        fun checkAppOpPermission(context: Context, permission: String, pid: Int, uid: Int, packageName: String?): Int {
            var packageName = packageName
            if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
                return PermissionChecker.PERMISSION_DENIED
            }
            val op = AppOpsManagerCompat.permissionToOp(permission)
            if (op == null) {
                return PermissionChecker.PERMISSION_GRANTED
            }
            // With no package given, the first package listed for the uid is used, so a uid shared
            // by several packages is checked only under that first one.
            if (packageName == null) {
                val packages = context.packageManager.getPackagesForUid(uid)
                if (packages == null || packages.size <= 0) {
                    return PermissionChecker.PERMISSION_DENIED
                }
                packageName = packages[0]
            }

            val myUid = Process.myUid()
            val myPackageName = context.packageName
            val mode: Int
            // Only when uid and package are this app's own does the Q and later path use the
            // checkOp helpers; every other case goes through the noteOp helper.
            if (myUid == uid && Objects.equals(myPackageName, packageName)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val appOpsManager = AppOpsHelperQ.getAppOpsManager(context)
                    // The op must be allowed both for the current Binder calling uid under
                    // packageName and for uid under this context's op package name; the first mode
                    // that isn't allowed is kept as the result.
                    var result = AppOpsHelperQ.checkOp(appOpsManager, op, Binder.getCallingUid(), packageName)
                    if (result == AppOpsManager.MODE_ALLOWED) {
                        result = AppOpsHelperQ.checkOp(appOpsManager, op, uid, AppOpsHelperQ.getOpPackageName(context))
                    }
                    mode = result
                } else {
                    mode = AppOpsHelper.noteOp(
                        AppOpsHelper.getSystemService(context, AppOpsManager::class.java), op, packageName
                    )
                }
            } else {
                mode = AppOpsHelper.noteOp(
                    AppOpsHelper.getSystemService(context, AppOpsManager::class.java), op, packageName
                )
            }

            // Any mode other than MODE_ALLOWED, such as ignored or errored, maps to the app-op
            // denial.
            return if (mode != AppOpsManager.MODE_ALLOWED) PermissionChecker.PERMISSION_DENIED_APP_OP else PermissionChecker.PERMISSION_GRANTED
        }

        fun describeObjectIdentity(obj: Any): String {
            // Anonymous classes have an empty simple name, so their full binary name is used
            // instead.
            val simpleName: String = if (obj.javaClass.isAnonymousClass) obj.javaClass.name else obj.javaClass.simpleName
            // %07x pads the identity hash to at least seven hex digits. Example: 0xa1b2c prints as
            // 00a1b2c.
            val identityHash = String.format("%07x", System.identityHashCode(obj))
            return "$simpleName@$identityHash"
        }

        /**
         * Accepts index equal to size, the position just past the end, as a valid insertion point.
         */
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(formatIndexMessage(index, size, "index"))
            }
        }

        /**
         * The first segment is lowercased in the root locale and every later one gets its first
         * character capitalized, with the rest kept. Example: FIXED_width becomes fixedWidth;
         * doubled underscores leave empty segments that add nothing.
         */
        fun snakeToCamelCase(title: String?): String? {
            return title?.split("_")?.mapIndexed { index, s ->
                if (index == 0) {
                    s.lowercase(Locale.ROOT)
                } else capitalizeFirstChar(s)
            }?.joinToString("")
        }

        /**
         * Picks the most specific message: an invalid start is reported first, then an invalid
         * end, and only when both lie within 0 to size the wrong order. Example: from 2, to 1,
         * size 5 reports that end index (1) must not be less than start index (2).
         */
        fun checkRangeIndices(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex < fromIndex || toIndex > size) {
                throw IndexOutOfBoundsException(
                    if (fromIndex >= 0 && fromIndex <= size) {
                        if (toIndex >= 0 && toIndex <= size) {
                            Strings.lenientFormat("end index (%s) must not be less than start index (%s)", toIndex, fromIndex)
                        } else {
                            formatIndexMessage(toIndex, size, "end index")
                        }
                    } else {
                        formatIndexMessage(fromIndex, size, "start index")
                    }
                )
            }
        }

        fun copyJsonArray(jsonArray: JSONArray): String {
            return p_2.i(jsonArray, 1).toString()
        }

        /**
         * Checks this process against its own pid, uid and package, so the own-app branch of
         * checkAppOpPermission always applies.
         */
        fun checkSelfPermission(context: Context, permission: String): Int {
            return checkAppOpPermission(context, permission, Process.myPid(), Process.myUid(), context.packageName)
        }

        fun copyJsonObject(jsonObject: JSONObject): String {
            return p_2.j(jsonObject, 1).toString()
        }

        fun checkState(value: Boolean) {
            if (!value) {
                throw IllegalStateException()
            }
        }

        fun getSystemPropertyLong(
            defaultValue: Long,
            minValue: Long,
            maxValue: Long,
            name: String
        ): Long {
            // A SecurityException while reading the property is treated like an absent property,
            // giving the default.
            val value = try {
                System.getProperty(name)
            } catch (e: SecurityException) {
                null
            }

            // The default is returned without the range check, so a caller may pass one outside
            // minValue to maxValue.
            var result = defaultValue
            if (value != null) {
                // Text that isn't a decimal Long throws instead of falling back. Example: with
                // range 1 to 10, a value of 20 throws, abc throws, and an unset property returns
                // the default.
                val parsed = value.toLongOrNull()
                    ?: throw IllegalStateException("System property '$name' has unrecognized value '$value'")

                result = parsed
                if (minValue > result || result > maxValue) {
                    throw IllegalStateException(
                        "System property '$name' should be in range $minValue..$maxValue, but is '$result'"
                    )
                }
            }

            return result
        }

        fun checkStateNotNull(value: Any?) {
            if (null == value) {
                throw IllegalStateException()
            }
        }

        // Bits 4 and 8 of defaultsMask select the default minimum and maximum.
        fun getSystemPropertyInt(name: String, defaultValue: Int, minValue: Int, maxValue: Int, defaultsMask: Int): Int {
            // The checked range never leaves Int bounds, so toInt keeps the value exact. Example:
            // defaultsMask 12 widens the range to 1 to Int.MAX_VALUE whatever minValue and
            // maxValue say. The name argument moves from first to last here.
            return getSystemPropertyLong(
                defaultValue.toLong(),
                if ((defaultsMask and 4) != 0) 1L else minValue.toLong(),
                if ((defaultsMask and 8) != 0) Int.MAX_VALUE.toLong() else maxValue.toLong(),
                name
            ).toInt()
        }

        fun checkStateNotNullWithMessage(value: Any?, message: String?) {
            if (null == value) {
                throw IllegalStateException(message.toString())
            }
        }

        /**
         * Always throws. A null type means the class discriminator was absent and gives the
         * shorter message; otherwise the message names the class and lists both the automatic and
         * the explicit registration routes.
         */
        fun throwSerializerNotFound(type: String?, baseClass: KClass<*>): Nothing {
            val scope = "in the scope of '" + baseClass.simpleName + "'"
            val message = if (type == null) "Class discriminator was missing and no default polymorphic serializers were registered " + scope else "Class '" + type + "' is not registered for polymorphic serialization " + scope + ".\nTo be registered automatically, class '" + type + "' has to be '@Serializable', and the base class '" + baseClass.simpleName + "' has to be sealed and '@Serializable'.\nAlternatively, register the serializer for '" + type + "' explicitly in a corresponding SerializersModule."
            throw SerializationException(message)
        }

        /**
         * Expects minValue not above maxValue; the lower bound is tested first. Example: 15 with
         * bounds 0 and 10 gives 10, and -3 gives 0.
         */
        fun clampInt(value: Int, minValue: Int, maxValue: Int): Int {
            return if (value < minValue) minValue else if (value > maxValue) maxValue else value
        }

        fun createPair(first: String, second: String): Pair<String, String> {
            return Pair(first, second)
        }

        /**
         * Without a cause, an exception from close propagates to the caller. With a cause, the
         * close failure is attached to it as suppressed and swallowed, so the caller can rethrow
         * the original cause unchanged.
         */
        fun closeWithSuppressed(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        cause.addSuppressed(closeException)
                    }
                }
            }
        }

        /**
         * Only 0 and 1 convert; any other value, such as 2 or -1, throws.
         */
        fun intToBoolean(value: Int): Boolean {
            return when (value) {
                0 -> false
                1 -> true
                else -> throw IllegalArgumentException("Unable to convert $value to boolean")
            }
        }

        // Bit 1 of flags appends the return type, bit 2 prefixes the method name.
        fun renderFunctionSignature(descriptor: FunctionDescriptor, flags: Int): String {
            val includeReturnType = (flags and 1) != 0
            val includeName = (flags and 2) != 0
            // Example: flags 3 on a non-extension function foo with one parameter and a non-null
            // Unit result gives foo, the mapped parameter type in parentheses, then V.
            val buffer = StringBuilder()
            if (includeName) {
                // Constructors render as <init> instead of their own name.
                val name = if (descriptor is ConstructorDescriptor) "<init>" else descriptor.name.asString()
                buffer.append(name)
            }

            buffer.append("(")
            // An extension receiver is rendered as the first parameter type, ahead of the value
            // parameters.
            val receiver = descriptor.extensionReceiverParameter
            if (receiver != null) {
                buffer.append(p_2.I(receiver.type, TypeMappingMode.DEFAULT, SignatureTypeFactory.INSTANCE) as JvmType)
            }

            for (parameter in descriptor.valueParameters) {
                buffer.append(p_2.I(parameter.type, TypeMappingMode.DEFAULT, SignatureTypeFactory.INSTANCE) as JvmType)
            }

            buffer.append(")")
            if (includeReturnType) {
                if (descriptor !is ConstructorDescriptor) {
                    val returnType = descriptor.returnType!!
                    // Unit becomes V only when non-nullable and not a property accessor; a
                    // nullable Unit or an accessor's Unit goes through the type mapper instead.
                    if (KotlinBuiltIns.isConstructedFromGivenClass(returnType, StandardNames.FqNames.UNIT)) {
                        if (!TypeUtils.isNullableType(descriptor.returnType!!) && descriptor !is PropertyAccessorDescriptor) {
                            buffer.append("V")
                        } else {
                            buffer.append(
                                p_2.I(descriptor.returnType!!, TypeMappingMode.DEFAULT, SignatureTypeFactory.INSTANCE) as JvmType
                            )
                        }
                    } else {
                        buffer.append(
                            p_2.I(descriptor.returnType!!, TypeMappingMode.DEFAULT, SignatureTypeFactory.INSTANCE) as JvmType
                        )
                    }
                } else {
                    // Constructors always end in V, whatever their descriptor's return type.
                    buffer.append("V")
                }
            }
            return buffer.toString()
        }

        /**
         * An entry in VISIBILITY_MAP for this descriptor wins; otherwise fromVisibility decides.
         */
        fun getPropertyVisibility(descriptor: PropertyDescriptor): DescriptorVisibility {
            val visibility = JavaVisibilities.VISIBILITY_MAP[descriptor]
            return visibility ?: DescriptorVisibilities.fromVisibility(descriptor)
        }

        /**
         * Returns null for local declarations, for members not directly inside a class, for
         * classes with special names and when the original isn't a ModuleCallable; otherwise the
         * class and a signature with name and return type, flags 3, are passed to p_2.X.
         */
        fun getFieldJvmSignature(descriptor: CallableDescriptor): String? {
            if (DescriptorUtils.isLocal(descriptor)) {
                return null
            }
            val container = descriptor.containingDeclaration as? ClassDescriptor ?: return null
            if (container.name.isSpecial) {
                return null
            }
            val original = descriptor.original as? ModuleCallable ?: return null
            return p_2.X(container, renderFunctionSignature(original, 3))
        }

        /**
         * Only A to Z are lowered, independent of locale; every other character, non-ASCII
         * capitals included, is copied as is.
         */
        fun toLowerAsciiChars(str: String): String {
            val builder = StringBuilder(str.length)
            for (ch in str) {
                builder.append(if (ch in 'A'..'Z') Character.toLowerCase(ch) else ch)
            }
            return builder.toString()
        }

        @OptIn(ExperimentalUnsignedTypes::class)
        fun appendArrayContents(arr: Array<out Any?>, builder: StringBuilder, done: ArrayList<Any?>) {

            // done holds the arrays on the current recursion path; contains uses equals, which for
            // arrays is identity, so only the same instance counts as a repeat.
            if (done.contains(arr)) {
                builder.append("[...]")
            } else {
                done.add(arr)
                builder.append('[')
                for (index in arr.indices) {
                    if (index != 0) {
                        builder.append(", ")
                    }
                    when (val element = arr[index]) {
                        null -> builder.append("null")
                        is Array<*> -> appendArrayContents(element, builder, done)
                        is ByteArray -> builder.append(Arrays.toString(element))
                        is ShortArray -> builder.append(Arrays.toString(element))
                        is IntArray -> builder.append(Arrays.toString(element))
                        is LongArray -> builder.append(Arrays.toString(element))
                        is FloatArray -> builder.append(Arrays.toString(element))
                        is DoubleArray -> builder.append(Arrays.toString(element))
                        is CharArray -> builder.append(Arrays.toString(element))
                        is BooleanArray -> builder.append(Arrays.toString(element))
                        is UByteArray -> builder.append(element.joinToString(", ", "[", "]"))
                        is UShortArray -> builder.append(element.joinToString(", ", "[", "]"))
                        is UIntArray -> builder.append(element.joinToString(", ", "[", "]"))
                        is ULongArray -> builder.append(element.joinToString(", ", "[", "]"))
                        else -> builder.append(element.toString())
                    }
                }

                builder.append(']')
                // Removing the array on the way out means one reached twice through different
                // siblings prints in full both times, and only true cycles print [...]. Example:
                // an array holding 1 and then itself prints as [1, [...]].
                done.removeAt(done.size - 1)
            }

        }

        fun describeTypeCheckerContext(obj: Any): String {
            return "ClassicTypeCheckerContext couldn't handle " + obj.javaClass.kotlin + " " + obj
        }

        /**
         * Two nulls are equal through the identity test; one null against a non-null value is
         * unequal without calling equals.
         */
        fun equalsNullable(obj1: Any?, obj2: Any?): Boolean {
            return obj1 === obj2 || obj1 != null && obj1 == obj2
        }

        /**
         * Passing false skips static initialization; only ClassNotFoundException maps to null, so
         * linkage errors still propagate.
         */
        fun loadClassOrNull(classLoader: ClassLoader, fqName: String): Class<*>? {
            var loaded: Class<*>? = null

            try {
                loaded = Class.forName(fqName, false, classLoader)
            } catch (e: ClassNotFoundException) {
            }

            return loaded
        }

        fun convertDuration(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
            // TimeUnit.convert truncates, so converting one source unit is positive only when the
            // source is at least as large as the target. Example: milliseconds to microseconds
            // gives 1000 and the value is multiplied; microseconds to milliseconds gives 0, so the
            // value is divided by 1000 from the reverse conversion.
            val size1 = targetUnit.toTimeUnit()
                .convert(1L, sourceUnit.toTimeUnit())
            return if (size1 > 0L) value * size1 else value / sourceUnit.toTimeUnit().convert(
                1L,
                targetUnit.toTimeUnit()
            )
        }

        fun convertTimeUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            // TimeUnit.convert truncates toward zero and saturates at the Long bounds. Example:
            // 1500 milliseconds become 1 second.
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }

        fun rebindChildViews(
            viewGroup: ViewGroup,
            divView: Div2View,
            items: List<ViewBinding>,
            divViewCreator: Provider<DivViewCreator>
        ) {
            // Without a reusable list the group is left untouched; with one, every child is
            // removed and rebuilt in items order.
            val reusableList = divView.currentRebindReusableList ?: return
            viewGroup.removeAllViews()
            for (item in items) {
                // A view matching the item's div is taken from the reusable list when one exists;
                // only the misses ask the provider for a creator.
                var view: View? = reusableList.takeView(item.div)
                if (view == null) {
                    view = divViewCreator.get().create(item.div, item.resolver)
                }

                viewGroup.addView(view)
            }

        }

        /**
         * Returns true only when a reusable view for item was found and added; otherwise nothing
         * changes and the caller must create the view.
         */
        fun addReusableView(viewGroup: ViewGroup, div2View: Div2View, item: Div): Boolean {
            val reusableList = div2View.currentRebindReusableList
            if (reusableList != null) {
                val view = reusableList.takeView(item)
                if (view != null) {
                    viewGroup.addView(view)
                    return true
                }
            }
            return false
        }

        /**
         * Checks only the upper bound; a negative toIndex passes.
         */
        fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        /**
         * A null or empty URL for the chosen format gives null, with no fallback to another
         * format.
         */
        fun getImageUri(image: Image, imageFormat: ImageFormat): Uri? {
            return when (imageFormat) {
                ImageFormat.WEBP -> {
                    val webPUrl = image.webPUrl
                    if (webPUrl != null && webPUrl.length != 0) Uri.parse(image.webPUrl) else null
                }
                ImageFormat.MP4 -> {
                    val mp4Url = image.mp4Url
                    if (mp4Url != null && mp4Url.length != 0) Uri.parse(image.mp4Url) else null
                }
                ImageFormat.GIF -> {
                    val gifUrl = image.gifUrl
                    if (gifUrl != null && gifUrl.length != 0) Uri.parse(image.gifUrl) else null
                }
            }
        }

        fun packIntPair(first: Int, second: Int): Long {
            // The mask stops a negative second value from sign-extending over the high half.
            // Example: 1 and -1 give 0x00000001FFFFFFFF.
            return (first.toLong() shl 32) or (second.toLong() and 4294967295L)
        }

        /**
         * Counts set bits only for 0 to 7; any other value, including negative ones, gives 3.
         */
        fun countOneBits(v: Int): Int {
            return when (v) {
                0 -> 0
                1, 2, 4 -> 1
                3, 5, 6 -> 2
                else -> 3
            }
        }

        /**
         * Visits in pre-order: each container is visited before its children. The first matching
         * type check wins, so if one listed type extends another only the earlier branch runs.
         * DivCustomWrapper goes to visitCustom, the listed leaf types are not descended into, and
         * unknown views get the default visit plus recursion when they are ViewGroups.
         */
        fun traverseViewTree(visitor: DivViewVisitor, view: View) {
            if (view is DivViewGroup) {
                visitor.visit(view)
                traverseChildren(visitor, view)
            } else if (view is DivFrameLayout) {
                visitor.visit(view)
                traverseChildren(visitor, view)
            } else if (view is DivGridLayout) {
                visitor.visit(view)
                traverseChildren(visitor, view)
            } else if (view is DivLinearLayout) {
                visitor.visit(view)
                traverseChildren(visitor, view)
            } else if (view is DivPagerView) {
                visitor.visit(view)
                traverseChildren(visitor, view)
            } else if (view is DivRecyclerView) {
                visitor.visit(view)
                traverseChildren(visitor, view)
            } else if (view is DivStateLayout) {
                visitor.visit(view)
                traverseChildren(visitor, view)
            } else if (view is DivTabsLayout) {
                visitor.visit(view)
                traverseChildren(visitor, view)
            } else if (view is DivCustomWrapper) {
                visitor.visitCustom(view)
                traverseChildren(visitor, view)
            } else if (view is DivSeparatorView) {
                visitor.visit(view)
            } else if (view is DivGifImageView) {
                visitor.visit(view)
            } else if (view is DivImageView) {
                visitor.visit(view)
            } else if (view is DivInputView) {
                visitor.visit(view)
            } else if (view is DivLineHeightTextView) {
                visitor.visit(view)
            } else if (view is DivSliderView) {
                visitor.visit(view)
            } else if (view is DivSelectView) {
                visitor.visit(view)
            } else if (view is DivVideoView) {
                visitor.visit(view)
            } else {
                DivViewVisitor.defaultVisit(view)
                if (view is ViewGroup) {
                    traverseChildren(visitor, view)
                }
            }
        }

        private fun traverseChildren(visitor: DivViewVisitor, viewGroup: ViewGroup) {
            var index = 0
            // childCount is read again on every pass, and getChildAt returns null for an index
            // past the end, which is turned into IndexOutOfBoundsException; that happens if
            // visiting removes children.
            while (index < viewGroup.childCount) {
                val child = viewGroup.getChildAt(index) ?: throw IndexOutOfBoundsException()
                index++
                traverseViewTree(visitor, child)
            }

        }

        fun checkListIndex(index: Int, list: List<*>) {
            val size = list.size
            // Message example: index 5 on a three-element list reads Index 5 is out of bounds. The
            // list has 3 elements.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
            }
        }

        fun createTypeface(fontName: String?, fontWeight: FontWeight, style: Int): Typeface {
            // Only style 0, normal weight and no family name together return the shared
            // Typeface.DEFAULT; any other combination builds a styled typeface.
            if (FontStyle.isSame(style, 0) && fontWeight == FontWeight.NORMAL && (fontName == null || fontName.length == 0)) {
                return Typeface.DEFAULT
            } else {
                val targetStyle = TypefaceStyles.getTypefaceStyle(fontWeight, style)
                return if (fontName != null && fontName.length != 0) {
                    Typeface.create(fontName, targetStyle)
                } else {
                    Typeface.defaultFromStyle(targetStyle)
                }
            }

        }

        /**
         * The throwable reaches Log only as text inside the formatted message, so unknown-host
         * failures log the short note rather than a trace; logError below does the same at error
         * level.
         */
        fun logWarning(tag: String, message: String?, throwable: Throwable?) {
            Log.w(tag, formatLogMessage(message, throwable))
        }

        fun checkSubListRange(fromIndex: Int, toIndex: Int, list: List<*>) {
            val size = list.size
            // Order is checked before bounds, so from 5 to 3 throws IllegalArgumentException even
            // when both indices are out of range.
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(
                    "Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex)."
                )
            }

            if (fromIndex < 0) {
                throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
            }

            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
            }

        }

        /**
         * Pairs the type parameters of from with those of to by position; zip stops at the shorter
         * list, so extra parameters on either side get no substitution.
         */
        fun createTypeSubstitutor(from: ClassDescriptor, to: ClassDescriptorBase): TypeSubstitutor {
            val keys = from.declaredTypeParameters.map { it.typeConstructor }
            val values = to.declaredTypeParameters.map { com.facebook.react.uimanager.z_2.c(it.defaultType) }
            val substitutions = keys.zip(values).toMap()
            return TypeSubstitutor(substitutions, false)
        }

        /**
         * Yields the coroutine behind continuation: it throws if the job is already cancelled,
         * then either schedules the continuation again and returns COROUTINE_SUSPENDED, or returns
         * Unit when there is nothing to yield to.
         */
        fun runUndispatched(continuation: ContinuationImpl): Any? {
            val context = continuation.context
            context.ensureActive()
            // A continuation that doesn't unwrap to a DispatchedContinuation returns Unit without
            // yielding.
            val dispatched = v0_2.K(continuation) as? DispatchedContinuation
            val result: Any?
            if (dispatched == null) {
                result = Unit
            } else {
                val dispatcher = dispatched.dispatcher
                if (dispatcher.isDispatchNeeded(context)) {
                    // state Unit and resumeMode 1 are set before every dispatch so the
                    // continuation resumes with Unit.
                    dispatched.state = Unit
                    dispatched.resumeMode = 1
                    dispatcher.dispatchYield(context, dispatched)
                    result = COROUTINE_SUSPENDED
                } else {
                    // The YieldContext marker lets a dispatcher that doesn't really dispatch
                    // report through dispatcherWasUnconfined that the yield was not taken.
                    val yieldContext = YieldContext()
                    val yieldingContext = context.plus(yieldContext)
                    dispatched.state = Unit
                    dispatched.resumeMode = 1
                    dispatcher.dispatchYield(yieldingContext, dispatched)
                    if (yieldContext.dispatcherWasUnconfined) {
                        val eventLoop = ThreadLocalEventLoop.getEventLoop()
                        val queue = eventLoop.unconfinedQueue
                        // With an empty unconfined queue no other task is waiting, so the call
                        // returns Unit and keeps running.
                        if (queue != null && !queue.isEmpty()) {
                            // Inside an active unconfined loop the continuation is queued behind
                            // the waiting tasks and the caller suspends.
                            if (eventLoop.isUnconfinedLoopActive()) {
                                dispatched.state = Unit
                                dispatched.resumeMode = 1
                                eventLoop.dispatchUnconfined(dispatched)
                                result = COROUTINE_SUSPENDED
                            } else {
                                // Otherwise this thread drives the loop itself: it runs the
                                // continuation, drains queued unconfined tasks, and returns Unit.
                                // The use count is raised first and lowered on every exit path,
                                // including the one where handleException rethrows.
                                eventLoop.incrementUseCount(true)
                                try {
                                    dispatched.run()
                                    while (eventLoop.processUnconfinedEvent()) {
                                    }
                                } catch (e: Throwable) {
                                    try {
                                        dispatched.handleException(e, null)
                                    } catch (fatal: Throwable) {
                                        eventLoop.decrementUseCount(true)
                                        throw fatal
                                    }
                                }
                                eventLoop.decrementUseCount(true)
                                result = Unit
                            }
                        } else {
                            result = Unit
                        }
                    } else {
                        // The dispatcher accepted the yield, so the caller suspends until the
                        // continuation runs again.
                        result = COROUTINE_SUSPENDED
                    }
                }
            }
            // Only the suspension marker passes through; every other branch already produced Unit.
            if (result === COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }

        /**
         * Reads bit 26 of slot 1, the lowest bit above the 26-bit count kept by getNodeCount and
         * setNodeCount.
         */
        fun hasFlagBit26(index: Int, nodeBuffer: IntArray): Boolean {
            return (nodeBuffer[index * 5 + 1] and 0x04000000) != 0
        }

        fun logError(tag: String, message: String?, throwable: Throwable?) {
            Log.e(tag, formatLogMessage(message, throwable))
        }

        fun getNodeField3(index: Int, nodeBuffer: IntArray): Int {
            return nodeBuffer[index * 5 + 3]
        }

        fun getFunctionArity(function: FunctionTypeDescriptor): Int {
            return function.getParameters().size
        }

        /**
         * Bit 28 is one of the bits counted by computeNodeOffset.
         */
        fun hasFlagBit28(index: Int, nodeBuffer: IntArray): Boolean {
            return (nodeBuffer[index * 5 + 1] and 0x10000000) != 0
        }

        /**
         * Matches the lowercased name in the root locale against the enum names; null, or a name
         * with no match, falls back to gif instead of failing.
         */
        fun findContentTypeByName(name: String?): GPHContentType {
            var gphContentType: GPHContentType
            if (name != null) {
                val values = GPHContentType.values()
                var index = 0
                while (true) {
                    if (index >= values.size) {
                        gphContentType = GPHContentType.gif
                        break
                    }
                    val type: GPHContentType = values[index]
                    if (type.name == name.lowercase(Locale.ROOT)) {
                        gphContentType = type
                        break
                    }

                    ++index
                }
            } else {
                gphContentType = GPHContentType.gif
            }
            return gphContentType
        }

        /**
         * Bit 30 is also counted by computeNodeOffset.
         */
        fun hasFlagBit30(index: Int, nodeBuffer: IntArray): Boolean {
            return (nodeBuffer[index * 5 + 1] and 0x40000000) != 0
        }

        fun createMessageMap(message: String?): WritableMap {
            val writableMap = Arguments.createMap()
            // A null message is stored under the message key as is.
            writableMap.putString("message", message)
            return writableMap
        }

        /**
         * Turns a miss into its insertion point and leaves a hit as its index. Example: -3 becomes
         * 2.
         */
        fun binarySearchInsertion(bounds: ArrayList<Holder>, index: Int, nodeCount: Int): Int {
            var v = binarySearchBoundsByLocation(bounds, index, nodeCount)
            if (v < 0) {
                v = -(v + 1)
            }
            return v
        }

        fun createRtpSource(port: Int): RtpDataSpec {
            // The host part is fixed and port is not range-checked.
            val uri = Uri.parse("rtp://0.0.0.0:$port")
            return RtpDataSpec(uri)
        }

        /**
         * Narrows by halves, then checks the last four bits one at a time. Example: 8 passes every
         * mask test and then adds 3; 0x100 adds 8 and then stops at bit 0. A zero value returns -1
         * rather than 64.
         */
        fun numberOfTrailingZeros(value: Long): Int {
            var bits = value
            var count: Int
            if ((0xffffffffL and bits) == 0L) {
                count = 32
                bits = bits shr 32
            } else {
                count = 0
            }
            if ((0xffffL and bits) == 0L) {
                count += 16
                bits = bits shr 16
            }
            if ((0xffL and bits) == 0L) {
                count += 8
                bits = bits shr 8
            }
            if ((0xfL and bits) == 0L) {
                count += 4
                bits = bits shr 4
            }
            if ((1L and bits) == 0L) {
                if ((2L and bits) != 0L) {
                    count++
                } else if ((4L and bits) != 0L) {
                    count += 2
                } else if ((bits and 8L) != 0L) {
                    count += 3
                } else {
                    count = -1
                }
            }
            return count
        }

        /**
         * The lock makes concurrent first calls create only one instance; later calls return
         * whatever sInstance holds, even if something else assigned it.
         */
        @Synchronized
        fun getInstance(): MiscUtils {
            if (sInstance == null) {
                sInstance = MiscUtils()
            }
            return sInstance!!
        }

        /**
         * Masks off the six upper flag bits so only the count written by setNodeCount remains.
         */
        fun getNodeCount(index: Int, nodeBuffer: IntArray): Int {
            return nodeBuffer[index * 5 + 1] and 0x03FFFFFF
        }

        // Type parameters erase to their first class bound, else to their first bound, else to Any.
        fun getJvmErasureClass(classifier: KClassifier): KClass<*> {
            if (classifier is KClass<*>) {
                return classifier
            }
            if (classifier !is KTypeParameter) {
                throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $classifier")
            }
            val upperBounds = classifier.upperBounds
            var bound: KType? = null
            for (candidate in upperBounds) {
                // Every upper bound must be a KTypeImpl, or this cast throws.
                val descriptor = (candidate as KTypeImpl).type.constructor.declarationDescriptor
                val classDescriptor = descriptor as? ClassDescriptor
                if (classDescriptor != null && classDescriptor.kind != ClassKind.INTERFACE && classDescriptor.kind != ClassKind.ANNOTATION_CLASS) {
                    bound = candidate
                    break
                }
            }
            if (bound == null) {
                bound = upperBounds.firstOrNull()
            }
            // A bound that is itself a type parameter recurses through getJvmErasure; with no
            // bounds at all the result is Any.
            return if (bound != null) getJvmErasure(bound) else Any::class
        }

        fun getNodeField2(index: Int, nodeBuffer: IntArray): Int {
            return nodeBuffer[index * 5 + 2]
        }

        /**
         * A type with a null classifier throws instead of falling back to Any.
         */
        fun getJvmErasure(type: KType): KClass<*> {
            val classifier = type.classifier
            if (classifier != null) {
                return getJvmErasureClass(classifier)
            }
            throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $type")
        }

        /**
         * Adds to slot 4 the number of set bits among bits 28 to 30 of slot 1; when bit 31 is set
         * the shifted value is negative and counts as 3.
         */
        fun computeNodeOffset(index: Int, nodeBuffer: IntArray): Int {
            val base = nodeBuffer[index * 5 + 4]
            // Bits 28 and up of slot 1, shifted down, go through countOneBits. Example:
            // slot 1 = 0x50000000 shifts to 5, which adds 2 to the slot-4 base.
            val flagCount = countOneBits(nodeBuffer[index * 5 + 1] shr 28)
            return flagCount + base
        }

        /**
         * Walks up the parents until an e0_2 view is found, returning null when the chain ends
         * first; every parent on the way must be a View or assertTrue throws AssertionError.
         */
        fun findRootView(view: View): com.facebook.react.uimanager.e0_2? {
            var current: View = view
            while (current !is com.facebook.react.uimanager.e0_2) {
                val parent = current.parent ?: return null
                assertTrue(parent is View)
                current = parent as View
            }
            return current
        }

        fun toCalendar(timeInfo: TimeInfo): Calendar {
            // The time zone is set before the instant so fields are computed in that zone.
            val calendar = Calendar.getInstance()
            calendar.setTimeZone(timeInfo.timeZone)
            calendar.setTimeInMillis(timeInfo.timestampMillis)
            return calendar
        }

        fun invokeCallable(lazyValue: LazyValue, p: KParameter): Any? {
            return lazyValue.invoke()
        }

        fun toDate(timeInfo: TimeInfo): Date {
            // rawOffset excludes daylight saving. Example: a timestamp of 0 in a zone three hours
            // ahead yields a Date at -10,800,000 milliseconds.
            val offset = timeInfo.timeZone.rawOffset.toLong()
            val timeInMillis = timeInfo.timestampMillis - offset
            return Date(timeInMillis)
        }

        fun getViewScreenPosition(view: View): Point {
            // Window coordinates minus the visible frame's top-left give a position relative to
            // that frame. Example: a view at 100, 300 in a frame starting 75 down becomes 100,
            // 225.
            val position = IntArray(2)
            view.getLocationInWindow(position)
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            position[0] -= rect.left
            position[1] -= rect.top
            return Point(position[0], position[1])
        }

        fun setNodeField3(index: Int, value: Int, nodeBuffer: IntArray) {
            // Only negative values are rejected; unlike setNodeCount, slot 3 has no flag bits to
            // keep.
            RuntimeChecks.runtimeCheck(value >= 0)
            nodeBuffer[index * 5 + 3] = value
        }

        /**
         * Hyphens are removed and the result lowercased in the root locale before comparing.
         * Example: PG-13 would match an entry named pg13; null or no match gives null.
         */
        fun findRatingTypeByName(name: String?): RatingType? {
            if (name == null) {
                return null
            }
            for (type in RatingType.values()) {
                if (type.name == name.replace("-", "", false).lowercase(Locale.ROOT)) {
                    return type
                }
            }
            return null
        }
    }
}
