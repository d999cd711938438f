// Stand-in for kotlinx.serialization's JSON primitives: values and null, written as JSON text.
package wo

import org.json.JSONObject

abstract class JsonElement

/** A JSON primitive; a string is quoted, anything else written as it is (format: a String.format pattern or null). */
class JsonValue(private val value: Any?, private val isString: Boolean, private val format: String?) : JsonElement() {
    override fun toString(): String = when {
        value == null -> "null"
        isString -> JSONObject.quote(value.toString())
        format != null -> String.format(format, value)
        else -> value.toString()
    }
}

object JsonElements {
    @JvmField
    val nullMarker = JsonValue(null, false, null)

    @JvmStatic
    fun stringValue(value: String?): JsonValue = if (value == null) nullMarker else JsonValue(value, true, null)
}
