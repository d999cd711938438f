// Stand-in for small helpers: a located holder, a JSON tag of options and a runtime check.
package s

import org.json.JSONObject
import wo.JsonElement

class Holder(@JvmField val location: Int)

/** Options collected as a JSON object, in the order they were put. */
class JsonTag {
    private val content = LinkedHashMap<String, JsonElement>()

    fun put(key: String, element: JsonElement): JsonElement? = content.put(key, element)

    override fun toString() = content.entries.joinToString(",", "{", "}") { JSONObject.quote(it.key) + ":" + it.value }
}

object RuntimeChecks {
    @JvmStatic
    fun runtimeCheck(condition: Boolean) {
        if (!condition) throw IllegalStateException()
    }
}
