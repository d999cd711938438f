// Stand-in for an event store's query helpers.
package store

import android.database.Cursor
import callbacks.CursorReader

object EventStore {
    interface Function {
        fun apply(value: Any?): Any
    }

    /** The reader's result from the cursor, which is closed whatever happens. */
    @JvmStatic
    fun tryWithCursor(cursor: Cursor, reader: CursorReader): Any? = cursor.use { reader.apply(it) }
}
