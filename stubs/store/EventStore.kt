// Stand-in for an event store's query helpers.
package store

import android.database.Cursor
import callbacks.CursorReader
import java.nio.charset.Charset

object EventStore {
    interface Function {
        fun apply(value: Any?): Any
    }

    @JvmField val ENCODING: Charset = Charsets.UTF_8

    /** The reader's result from the cursor, which is closed whatever happens. */
    @JvmStatic
    fun tryWithCursor(cursor: Cursor, reader: CursorReader): Any? = cursor.use { reader.apply(it) }
}
