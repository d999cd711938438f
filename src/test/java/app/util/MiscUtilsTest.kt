/*
 * Checks the helpers reached through MiscUtils.Companion, aliased M, and a few MiscUtils instance
 * methods. The tests run under Robolectric so that views, fonts, logs, permissions and app ops
 * behave as on a device. Each test builds its inputs in place and compares the results with
 * hand-worked values. Robolectric gives each test a fresh application, so grants, app-op modes and
 * captured logs do not carry over between tests.
 */
package app.util

import android.Manifest.permission.*
import android.app.AppOpsManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Process
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import app.util.MiscUtils.Companion as M
import cd.FeatureSet
import com.facebook.react.uimanager.e0_2
import com.giphy.sdk.core.models.*
import com.giphy.sdk.core.models.enums.*
import com.giphy.sdk.ui.GPHContentType
import ej.ExpressionResolver
import ia.ImageFormat
import ii.TimeInfo
import m3.ApiFeature
import nh.*
import ni.ViewBinding
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import qj.*
import r0.*
import rg.DivViewFacade
import s.Holder
import sg.DivActionHandler
import uh.*
import java.io.Closeable
import java.net.UnknownHostException
import java.util.Calendar
import java.util.TimeZone
import kotlin.time.DurationUnit

@RunWith(RobolectricTestRunner::class)
class MiscUtilsTest {
    /**
     * Used to build views and, through its shadows, to grant permissions and set app-op modes.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Native graphics mode lets Typeface.create load real families, so different family names give
     * different faces.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun typefaces() {
        val fonts = MiscUtils()
        assertSame(Typeface.DEFAULT, fonts.createDefault(FontWeight.NORMAL, 0))
        // Weight 700 counts as bold and combines with the italic style into BOLD_ITALIC.
        assertEquals(Typeface.BOLD_ITALIC, fonts.createDefault(FontWeight(700), Typeface.ITALIC).style)
        // Guards the loop below: if the light family resolved to the default face, every weight
        // would compare equal and the mapping would go unchecked.
        assertTrue(Typeface.create("sans-serif-light", 0) != Typeface.DEFAULT)
        // Each weight picks a sans-serif suffix: 100 thin, 300 light, 500 medium, and 400 none.
        for ((weight, suffix) in listOf(100 to "-thin", 300 to "-light", 500 to "-medium", 400 to "")) {
            assertEquals(Typeface.create("sans-serif$suffix", 0), fonts.createNamed(FontName("sans-serif"), FontWeight(weight), 0))
        }
        // Serif takes no weight suffix, so weight 100 still gives SERIF.
        assertEquals(Typeface.SERIF, fonts.createNamed(FontName("serif"), FontWeight(100), 0))
        assertEquals(Typeface.create("serif", Typeface.BOLD), M.createTypeface("serif", FontWeight(600), 0))
    }

    @Test
    fun utf8() {
        fun check(vararg b: Int) = M.validateUtf8(ByteArray(b.size) { b[it].toByte() }, 0, b.size)
        // One-, two-, three- and four-byte sequences placed back to back are all complete and
        // valid, which gives 0.
        assertEquals(0, check('a'.code, 0xC3, 0xA9, 0xE2, 0x82, 0xAC, 0xF0, 0x9F, 0x98, 0x80))
        assertEquals(-1, check(0xC3, 0x41))
        // This is an overlong form: after 0xE0 the next byte must be at least 0xA0, so the result
        // is -1.
        assertEquals(-1, check(0xE0, 0x80, 0x80))
        // A lone lead byte is incomplete rather than malformed, and -61 is 0xC3 read as a signed
        // byte.
        assertEquals(-61, check(0xC3))
        // Two bytes of a three-byte sequence are also incomplete, so they give a nonzero state
        // rather than -1.
        assertEquals(0x7DE2, check(0xE2, 0x82))
    }

    @Test
    fun huffman() {
        // These are code lengths by symbol: symbol 1 gets one bit, and symbols 0 and 2 get two
        // bits each.
        val lengths = intArrayOf(2, 1, 2)
        val root = IntArray(4)
        M.buildHuffmanTable(0, 2, 3, root, lengths)
        assertArrayEquals(intArrayOf(0x10001, 0x20000, 0x10001, 0x20002), root)
        val two = IntArray(4)
        M.buildHuffmanTable(0, 1, 3, two, lengths)
        // A one-bit root holds fewer slots, so the same lengths produce a different layout across
        // the four entries.
        assertArrayEquals(intArrayOf(0x10001, 0x20001, 0x10000, 0x10002), two)
        val one = IntArray(4)
        M.buildHuffmanTable(0, 2, 2, one, intArrayOf(0, 3))
        // When only one symbol has a nonzero length, every slot holds the same entry.
        assertArrayEquals(intArrayOf(1, 1, 1, 1), one)
    }

    @Test
    fun binarySearches() {
        val ints = intArrayOf(1, 3, 7)
        assertEquals(2, M.binarySearchInts(7, ints))
        // A miss returns minus the insertion point minus one, so 5 belongs at index 2 and gives
        // -3.
        assertEquals(-3, M.binarySearchInts(5, ints))
        val bounds = arrayListOf(Holder(1), Holder(-6), Holder(6))
        assertEquals(1, M.binarySearchBoundsByLocation(bounds, 4, 10))
        assertEquals(-3, M.binarySearchBoundsByLocation(bounds, 5, 10))
        // Unlike the searches above, this returns the plain insertion point, which is 2 for both 5
        // and 6.
        assertEquals(2, M.binarySearchInsertion(bounds, 5, 10))
        assertEquals(2, M.binarySearchInsertion(bounds, 6, 10))
    }

    @Test
    fun packedNodes() {
        val nodes = IntArray(10)
        // 0x54000005 sets bits 30, 28 and 26 above a count of 5 in the low bits.
        nodes[6] = 0x54000005
        nodes[9] = 100
        M.setNodeCount(1, 7, nodes)
        assertEquals(0x54000007, nodes[6])
        assertEquals(7, M.getNodeCount(1, nodes))
        assertTrue(M.hasFlagBit26(1, nodes) && M.hasFlagBit28(1, nodes) && M.hasFlagBit30(1, nodes))
        // The result is 102 with a base of 100 in nodes[9], so the offset is not the stored value
        // alone.
        assertEquals(102, M.computeNodeOffset(1, nodes))
        M.setNodeField3(1, 9, nodes)
        nodes[7] = 4
        assertEquals(9, M.getNodeField3(1, nodes))
        assertEquals(4, M.getNodeField2(1, nodes))
        assertThrows(IllegalStateException::class.java) { M.setNodeCount(1, 0x03FFFFFF, nodes) }
    }

    @Test
    fun divViews() {
        val tried = mutableListOf<Int>()
        val view = Div2View(Div2Component(ActionHandlers((1..3).map { n -> DivActionHandler { _, _, _ -> tried.add(n); n == 2 } })))
        val resolver = ExpressionResolver()
        assertTrue(M.applyDiv2Action(Action(), view, resolver))
        // Handlers are tried in order until one returns true, so handler 3 never runs.
        assertEquals(listOf(1, 2), tried)
        assertFalse(M.applyDiv2Action(null, view, resolver))
        assertFalse(M.applyDiv2Action(Action(), object : DivViewFacade {}, resolver))
        assertTrue(M.isDownloadUri(Uri.parse("div-action://download?url=x"), view))
        assertFalse(M.isDownloadUri(Uri.parse("div-action://download"), view))

        val (a, b) = Div() to Div()
        val kept = View(context)
        val group = FrameLayout(context).apply { addView(View(context)) }
        val created = View(context)
        val creator = DivViewCreator { div, _ -> if (div === b) created else View(context) }
        M.rebindChildViews(group, view, listOf(ViewBinding(a, resolver)), { creator })
        assertEquals(1, group.childCount)
        view.currentRebindReusableList = RebindReusableList(mapOf(a to listOf(kept)))
        M.rebindChildViews(group, view, listOf(ViewBinding(a, resolver), ViewBinding(b, resolver)), { creator })
        // a takes the reusable kept view instead of a new one, while b has no entry and gets the
        // creator's view, in binding order.
        assertEquals(listOf(kept, created), (0..1).map(group::getChildAt))
        view.currentRebindReusableList = RebindReusableList(mapOf(a to listOf(kept)))
        group.removeAllViews()
        assertTrue(M.addReusableView(group, view, a))
        // Each call takes the next view listed for a, so the second call finds the list used up.
        assertFalse(M.addReusableView(group, view, a))
        assertSame(kept, group.getChildAt(0))

        val root = e0_2(context)
        val frame = DivFrameLayout(context)
        val separator = DivSeparatorView(context)
        val image = DivImageView(context)
        val custom = DivCustomWrapper(context)
        root.addView(frame)
        frame.addView(FrameLayout(context).apply { addView(separator) })
        frame.addView(custom)
        custom.addView(image)
        val seen = mutableListOf<View>()
        M.traverseViewTree(object : DivViewVisitor {
            override fun visit(view: DivFrameLayout) { seen += view }
            override fun visit(view: DivSeparatorView) { seen += view }
            override fun visit(view: DivImageView) { seen += view }
            override fun visitCustom(view: DivCustomWrapper) { seen += view }
        }, root)
        // The walk is depth-first in child order: the plain FrameLayout is passed through, the
        // wrapper goes to visitCustom, and the root itself is not visited.
        assertEquals(listOf(frame, separator, custom, image), seen)
        assertSame(root, M.findRootView(image))
        // kept lies outside any e0_2 tree, so the walk up its parents ends in null.
        assertNull(M.findRootView(kept))
    }

    @Test
    fun logs() {
        val text = M.formatLogMessage("msg", RuntimeException("boom"))!!
        // The text is the message, then the exception indented two spaces and its frames indented
        // six, ending in a newline.
        assertTrue(text, text.startsWith("msg\n  java.lang.RuntimeException: boom\n      at ") && text.endsWith("\n"))
        val offline = RuntimeException(IllegalStateException(UnknownHostException()))
        // An UnknownHostException anywhere in the cause chain, here two levels down, replaces the
        // whole trace with a one-line no-network note.
        assertEquals("msg\n  UnknownHostException (no network)\n", M.formatLogMessage("msg", offline))
        assertNull(M.formatLogMessage(null, null))
        M.logWarning("T", "w", null)
        M.logError("T", "e", offline)
        assertEquals(listOf(Log.WARN to "w", Log.ERROR to "e\n  UnknownHostException (no network)\n"),
            ShadowLog.getLogsForTag("T").map { it.type to it.msg })
    }

    @Test
    fun giphy() {
        val images = Images()
        val types = RenditionType.values()
        for (type in types) {
            // Each Images field named after a RenditionType gets an Image whose URL is that name,
            // so every lookup proves it returns its own field.
            Images::class.java.getDeclaredField(type.name).apply { isAccessible = true }.set(images, Image(type.name))
        }
        for (type in types) assertEquals(type.name, M.getImageForRendition(Media(images), type)!!.gifUrl)
        assertEquals(RenditionType.fixedWidthSmall, M.findRenditionTypeByName("fixed_width_small"))
        assertEquals(GPHContentType.sticker, M.findContentTypeByName("Sticker"))
        assertEquals(GPHContentType.gif, M.findContentTypeByName("video"))
        assertEquals(GPHContentType.gif, M.findContentTypeByName(null))
        assertEquals(RatingType.pg13, M.findRatingTypeByName("PG-13"))
        assertNull(M.findRatingTypeByName("x"))
        val image = Image("https://g/a.gif", "", null)
        assertEquals(Uri.parse("https://g/a.gif"), M.getImageUri(image, ImageFormat.GIF))
        assertNull(M.getImageUri(image, ImageFormat.WEBP))
        assertNull(M.getImageUri(image, ImageFormat.MP4))
    }

    @Test
    fun features() {
        ApiFeature("TWICE", 1000)
        ApiFeature("TWICE", 1)
        ApiFeature("LATER", 1000)
        assertTrue(M.isFeatureEnabled("TWICE"))
        // A name registered with both 1 and 1000 is enabled, while a name registered only with
        // 1000 is not.
        assertFalse(M.isFeatureEnabled("LATER"))
    }

    @Test
    fun unknownFeatureThrows() {
        assertEquals("Unknown feature NOPE", assertThrows(RuntimeException::class.java) { M.isFeatureEnabled("NOPE") }.message)
    }

    @Test
    fun permissions() {
        assertEquals(-1, M.checkSelfPermission(context, ACCESS_FINE_LOCATION))
        shadowOf(context).grantPermissions(ACCESS_FINE_LOCATION, INTERNET)
        assertEquals(0, M.checkSelfPermission(context, ACCESS_FINE_LOCATION))
        assertEquals(0, M.checkCallingPermission(context, INTERNET))
        shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_FINE_LOCATION, Process.myUid(), context.packageName, AppOpsManager.MODE_IGNORED)
        // The permission is still granted, but with the app op set to ignored the self check
        // returns -2, so the app-op mode is checked as well.
        assertEquals(-2, M.checkSelfPermission(context, ACCESS_FINE_LOCATION))
        assertEquals(-1, M.checkAppOpPermission(context, ACCESS_FINE_LOCATION, 1, 99999, null))
    }

    @Test
    fun nanRoundingThrows() {
        assertThrows(IllegalArgumentException::class.java) { M.roundToInt(Double.NaN) }
        assertThrows(IllegalArgumentException::class.java) { M.roundToLong(Double.NaN) }
        assertThrows(IllegalArgumentException::class.java) { M.roundFloatToInt(Float.NaN) }
    }

    @Test
    fun rest() {
        // Out-of-range doubles clamp to the Int bounds instead of wrapping, and 2.5 rounds up to
        // 3.
        assertEquals(listOf(Int.MAX_VALUE, Int.MIN_VALUE, 3), listOf(3e9, -3e9, 2.5).map(M::roundToInt))
        assertEquals(listOf(1, 5, 3), listOf(-1, 9, 3).map { M.clampInt(it, 1, 5) })
        assertTrue(M.intToBoolean(1) && !M.intToBoolean(0))
        assertThrows(IllegalArgumentException::class.java) { M.intToBoolean(2) }
        assertEquals(listOf(6, 40, -1), listOf(0x40L, 1L shl 40, 0L).map(M::numberOfTrailingZeros))
        // The first int fills the high 32 bits and the second the low 32 without sign extension,
        // so 1 and -1 give 0x1FFFFFFFF.
        assertEquals(0x1FFFFFFFFL, M.packIntPair(1, -1))
        assertTrue(M.isFloatNaN(Float.NaN) && !M.isFloatNaN(1f))
        assertTrue(M.isUpperAsciiAt(1, "aB") && !M.isUpperAsciiAt(0, "Éa"))
        assertEquals("Abc-ÉÀ-éàa", M.capitalizeAscii("abc") + "-" + M.capitalizeAscii("ÉÀ") + "-" + M.toLowerAsciiChars("éàA"))
        assertEquals(listOf("a", "b", "c"), M.appendToList(M.appendToList(M.appendToList(null, "a"), "b"), "c"))
        val nested = arrayOf<Any?>(1, intArrayOf(2), null)
        val cyclic = arrayOf<Any?>(nested, nested, null).also { it[2] = it }
        // The nested array prints in full twice because only arrays on the current path count as
        // seen, and the array's reference to itself prints as [...].
        assertEquals("[[1, [2], null], [1, [2], null], [...]]",
            StringBuilder().also { M.appendArrayContents(cyclic, it, ArrayList()) }.toString())
        assertTrue(M.describeObjectIdentity(Holder(0)).matches(Regex("Holder@[0-9a-f]{7,}")))
        assertTrue(M.equalsNullable(null, null) && M.equalsNullable("a", "a") && !M.equalsNullable("a", null))
        val loader = javaClass.classLoader!!
        assertSame(String::class.java, M.loadClassOrNull(loader, "java.lang.String"))
        assertNull(M.loadClassOrNull(loader, "no.Such"))
        val cause = Exception()
        M.closeWithSuppressed(Closeable { throw IllegalStateException() }, cause)
        assertEquals(1, cause.suppressed.size)
        val sets = mapOf<String?, FeatureSet?>("x" to FeatureSet("1"), "y" to FeatureSet("2"))
        assertEquals(setOf("1", "2"), M.mergeFeatures(null, arrayOf("x", "y"), sets)!!.names)
        assertSame(sets["x"], M.mergeFeatures(null, arrayOf("x"), sets))
        assertEquals(1500.0, M.convertDuration(1.5, DurationUnit.SECONDS, DurationUnit.MILLISECONDS), 0.0)
        assertEquals(0.0015, M.convertDuration(1.5, DurationUnit.MILLISECONDS, DurationUnit.SECONDS), 1e-12)
        assertEquals(1L, M.convertTimeUnit(1999, DurationUnit.MILLISECONDS, DurationUnit.SECONDS))
        val time = TimeInfo(TimeZone.getTimeZone("GMT+02:00"), 10_000_000L)
        // 10,000,000 ms is 2:46:40 UTC, which is hour 4 in GMT+2; toDate subtracts the 7,200,000
        // ms offset, giving 2,800,000.
        assertEquals(4, M.toCalendar(time).get(Calendar.HOUR_OF_DAY))
        assertEquals(2_800_000L, M.toDate(time).time)
        assertEquals(mapOf("message" to null), M.createMessageMap(null))
        assertEquals(Uri.parse("rtp://0.0.0.0:5004"), M.createRtpSource(5004).uri)
        assertSame(M.getInstance(), M.getInstance())
        val cache = MiscUtils()
        assertTrue(cache.construct() !== cache.construct())
        assertFalse(cache.contains(0) || cache.getCachedEntry(0) != null || cache.getReusableEntry() != null)
    }
}
