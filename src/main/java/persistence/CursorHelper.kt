package persistence

import android.database.Cursor

/** Runs a function over a query's cursor and closes the cursor afterwards, also on failure. */
object CursorHelper {
    fun interface SqlFunction<T, U> {
        fun apply(input: T): U
    }

    @JvmStatic
    fun <U> query(cursor: Cursor, function: SqlFunction<Cursor, U>): U =
        try {
            function.apply(cursor)
        } finally {
            cursor.close()
        }
}
