// Stand-in for an event store's cursor readers.
package callbacks

import android.database.Cursor

/** Reads a query's rows; [kind] picks what (7: transport contexts, the only kind used). */
class CursorReader(@JvmField val kind: Int) {
    fun apply(cursor: Cursor): Any? = when (kind) {
        7 -> buildList<TransportContext> {
            while (cursor.moveToNext()) {
                add(TransportContext(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3)))
            }
        }
        else -> throw IllegalArgumentException("Unknown kind: $kind")
    }
}

/** A row of transport_contexts: (_id, backend_name, priority, extras). */
data class TransportContext(val id: Long, val backendName: String, val priority: Int, val extras: String?)
