/*
 * Checks more helpers on MiscUtils.Companion: index and argument checks with their exact exception
 * text, Kotlin name paths and JVM signatures, reflection erasure and type substitution,
 * undispatched coroutine resumption, system-property parsing and JSON writing. Test doubles are
 * built in place: small KotlinType values, dynamic proxies that answer every call with a fixed
 * bound list, and a dispatcher that either queues blocks or flags an unconfined yield. thrown
 * turns any failure into "SimpleName: message" so that expected exceptions compare as plain
 * strings.
 */
package app.util

import am.*
import app.util.MiscUtils.Companion as M
import bm.FunctionTypeDescriptor
import en.Name
import gm.*
import ho.*
import jm.ClassDescriptorBase
import kl.ContinuationImpl
import kotlinx.coroutines.channels.Channel
import mo.*
import om.JavaVisibilities
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import s.JsonTag
import un.LazyValue
import vn.*
import java.lang.reflect.Proxy
import kotlin.coroutines.*
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.reflect.*

class MiscUtilsTypesTest {
    // Returns null when the block finishes, so assertNull means nothing threw.
    private fun thrown(block: () -> Unit) = try { block(); null } catch (e: Throwable) { "${e.javaClass.simpleName}: ${e.message}" }

    @Test
    fun checksAndMessages() = with(M) {
        val list = listOf(1, 2, 3)
        // A position index may equal the size and a range may end at it, so these calls pass.
        assertNull(thrown { checkPositionIndex(3, 3); checkRangeIndices(1, 3, 3) })
        mapOf(
            "index (5) must be less than size (3)" to { checkElementIndex(5, 3) },
            "index (-1) must not be negative" to { checkElementIndex(-1, 3) },
            "index (4) must not be greater than size (3)" to { checkPositionIndex(4, 3) },
            "start index (-1) must not be negative" to { checkRangeIndices(-1, 2, 3) },
            "end index (4) must not be greater than size (3)" to { checkRangeIndices(0, 4, 3) },
            "end index (1) must not be less than start index (2)" to { checkRangeIndices(2, 1, 3) },
            "Index 3 is out of bounds. The list has 3 elements." to { checkListIndex(3, list) },
            "fromIndex (-1) is less than 0." to { checkSubListRange(-1, 1, list) },
            "toIndex (4) is more than than the list size (3)" to { checkSubListRange(0, 4, list) },
            "toIndex (4) is greater than size (3)." to { checkToIndex(4, 3) },
        ).forEach { (message, block) -> assertEquals("IndexOutOfBoundsException: $message", thrown(block)) }
        // These messages include the class name as well, since the exception types differ.
        mapOf(
            "IllegalArgumentException: negative size: -2" to { checkElementIndex(1, -2) },
            "IllegalArgumentException: Indices are out of order. fromIndex (2) is greater than toIndex (1)." to { checkSubListRange(2, 1, list) },
            "IllegalArgumentException: m" to { checkArgumentWithMessage(false, "m") },
            "IllegalStateException: s" to { checkStateNotNullWithMessage(null, "s") },
            "NullPointerException: at index 1" to { checkNotNullVarargs(0, null, null) },
            "NullPointerException: r" to { requireNonNullWithMessage(null, "r") },
            "AssertionError: a" to { assertTrueWithMessage(false, "a") },
            "AssertionError: n" to { assertNotNullWithMessage(null, "n") },
        ).forEach { (message, block) -> assertEquals(message, thrown(block)) }
    }

    // Wraps a class descriptor, named by its full name, in a type with the given nullability.
    private fun type(fq: String, nullable: Boolean = false, kind: ClassKind = ClassKind.CLASS) =
        KotlinType(TypeConstructor(ClassDescriptorBase(fq, kind)), nullable)

    // Every call answers the bounds (upperBounds).
    private inline fun <reified T> proxy(vararg bounds: KType) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> bounds.toList() } as T

    @Test
    fun kotlinTypes() = with(M) {
        // Keywords and names containing spaces are backquoted, while <no name> and plain
        // identifiers are left as they are.
        assertEquals("a.`fun`.`b c`.<no name>.ok_1", joinNamePath(listOf("a", "fun", "b c", "<no name>", "ok_1").map(::Name)))
        val foo = ClassDescriptorBase("app.Foo")
        val int = type("kotlin.Int")
        val unit = type("kotlin.Unit")
        val params = listOf(ParameterDescriptor(int), ParameterDescriptor(FlexibleType(int, type("kotlin.Int", true))))
        val f = ModuleCallable(Name("f"), foo, params, unit, ParameterDescriptor(type("kotlin.String", true)))
        // The String? receiver comes first, Int maps to I, the flexible Int maps to the boxed
        // Integer, and the Unit return maps to V.
        assertEquals("app/Foo.f(Ljava/lang/String;ILjava/lang/Integer;)V", getFieldJvmSignature(f))
        assertEquals("app/Foo.<init>(I)V", getFieldJvmSignature(ConstructorDescriptor(foo, params.take(1))))
        // An accessor's Unit return stays Lkotlin/Unit; instead of V; with 3 the name leads the
        // result, and with 1 it does not.
        assertEquals("getU()Lkotlin/Unit;", renderFunctionSignature(PropertyAccessorDescriptor(Name("getU"), foo, unit), 3))
        assertEquals("()Lkotlin/Unit;", renderFunctionSignature(FunctionDescriptor(Name("g"), foo, listOf(), type("kotlin.Unit", true)), 1))
        // There is no signature for a plain function, for a callable nested in a callable, or for
        // a class with no name.
        assertNull(getFieldJvmSignature(FunctionDescriptor(Name("g"), foo, listOf(), unit)))
        assertNull(getFieldJvmSignature(ModuleCallable(Name("l"), f, listOf(), unit)))
        assertNull(getFieldJvmSignature(ModuleCallable(Name("h"), ClassDescriptorBase("app.<no name>"), listOf(), unit)))

        val fromJava = PropertyDescriptor(Name("q"), foo, KVisibility.PUBLIC)
        JavaVisibilities.VISIBILITY_MAP[fromJava] = DescriptorVisibility("package-private")
        // A visibility recorded for Java overrides the declared one.
        assertEquals("package-private", getPropertyVisibility(fromJava).name)
        assertSame(DescriptorVisibilities.INTERNAL, getPropertyVisibility(PropertyDescriptor(Name("p"), foo, KVisibility.INTERNAL)))

        // The class bound Number is chosen over the earlier interface bound, and with no bounds at
        // all the erasure is Any.
        assertEquals(Number::class, getJvmErasureClass(proxy<KTypeParameter>(KTypeImpl(type("kotlin.CharSequence", kind = ClassKind.INTERFACE)), KTypeImpl(type("kotlin.Number")))))
        assertEquals(Any::class, getJvmErasureClass(proxy<KTypeParameter>()))

        val (a, b, c) = listOf("A", "B", "C").map { TypeParameterDescriptor(Name(it)) }
        val substitutor = createTypeSubstitutor(ClassDescriptorBase("From", declaredTypeParameters = listOf(a, b)),
            ClassDescriptorBase("To", declaredTypeParameters = listOf(c)))
        // Erasing a plain type-parameter type throws.
        assertThrows(KotlinReflectionInternalError::class.java) { getJvmErasure(KTypeImpl(a.defaultType)) }
        // Parameters map by position, so A maps to C, while B has no counterpart and maps to null.
        assertSame(c.defaultType, substitutor[a.defaultType]?.type)
        assertNull(substitutor[b.defaultType])

        // The arity counts both listed types, giving 2.
        assertEquals(2, getFunctionArity(FunctionTypeDescriptor(listOf(int, unit))))
        assertTrue(isFlexibleType(params[1].type) && !isFlexibleType(int))
        var computed = 0
        val lazy = LazyValue { ++computed }
        // The lazy value is computed once, and both calls return 1.
        repeat(2) { assertEquals(1, invokeCallable(lazy, proxy<KParameter>())) }
    }

    // needed answers isDispatchNeeded, and dispatch queues the block unless the dispatcher is
    // unconfined and a YieldContext is present; in that case it only flags that context.
    class TestDispatcher(private val needed: Boolean, private val unconfined: Boolean) : Dispatcher() {
        val tasks = ArrayList<Runnable>()
        override fun isDispatchNeeded(context: CoroutineContext) = needed
        override fun dispatch(context: CoroutineContext, block: Runnable) {
            val yielding = context[YieldContext]
            if (unconfined && yielding != null) yielding.dispatcherWasUnconfined = true else tasks += block
        }
    }

    @Test
    fun coroutinesAndProperties() = with(M) {
        val log = ArrayList<Any?>()
        // log records each value a continuation is resumed with.
        fun run(context: CoroutineContext) = runUndispatched(object : ContinuationImpl(context) {
            override fun resumeWith(result: Result<Any?>) { log += result.getOrNull() }
        })
        // Without a dispatcher the call finishes at once with Unit.
        assertEquals(Unit, run(EmptyCoroutineContext))
        val needed = TestDispatcher(true, false)
        // A dispatcher that needs dispatch gets the block queued, so the call suspends; one that
        // does not need dispatch but still queues also suspends.
        assertSame(COROUTINE_SUSPENDED, run(needed))
        assertSame(COROUTINE_SUSPENDED, run(TestDispatcher(false, false)))
        // Once the unconfined flag is set, the call returns Unit without suspending.
        assertEquals(Unit, run(TestDispatcher(false, true)))
        (needed.tasks.single() as DispatchedContinuation).run()
        ThreadLocalEventLoop.getEventLoop().dispatchUnconfined { log += "queued" }
        assertEquals(Unit, run(TestDispatcher(false, true)))
        // The block queued on the event loop has run by the end.
        assertEquals(listOf(Unit, Unit, "queued"), log)

        val channel = Channel<Int>(1)
        val cause = Exception()
        cancelChannelConsumer(channel, cause)
        // The channel is closed with an exception whose cause is the given one.
        assertSame(cause, channel.tryReceive().exceptionOrNull()?.cause)

        System.setProperty("p42", "42")
        assertEquals(42L, getSystemPropertyLong(7, 0, 100, "p42"))
        // An unset property falls back to the default, 7.
        assertEquals(7, getSystemPropertyInt("unset", 7, 0, 5, 0))
    }

    @Test
    fun badSystemProperty() = with(M) {
        System.setProperty("bad", "x1")
        assertEquals("IllegalStateException: System property 'bad' has unrecognized value 'x1'",
            thrown { getSystemPropertyLong(1, 0, 9, "bad") })
        System.setProperty("bad", "0")
        // Zero falls outside the reported range 1..2147483647, so parsing fails.
        assertEquals("IllegalStateException: System property 'bad' should be in range 1..2147483647, but is '0'",
            thrown { getSystemPropertyInt("bad", 1, 0, 5, 12) })
    }

    @Test
    fun json() = with(M) {
        val tag = JsonTag()
        putBooleanOption(tag, "a", true); putBooleanOption(tag, "b", null)
        putStringOption(tag, "c", "x\"y"); putStringOption(tag, "d", null)
        // Null options are written as JSON null rather than left out, and quotes are escaped.
        assertEquals("""{"a":true,"b":null,"c":"x\"y","d":null}""", tag.toString())
        val text = """{"k":[1,{"n":null}],"s":"v"}"""
        assertEquals(text, copyJsonObject(JSONObject(text)))
        assertEquals("""[1,{"n":null}]""", copyJsonArray(JSONObject(text).getJSONArray("k")))
    }
}
