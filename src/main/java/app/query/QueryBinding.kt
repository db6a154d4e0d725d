package app.query

import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery

/** Binds a one-shot query's string argument and gives the signal that cancels the query. */
object QueryBinding {
    @JvmStatic
    fun bindWithSignal(query: RoomSQLiteQuery, index: Int, value: String): CancellationSignal {
        query.bindString(index, value)
        return CancellationSignal()
    }
}
