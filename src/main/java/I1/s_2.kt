package I1

import androidx.room.RoomDatabase
import androidx.room.withTransaction

/** Thin adapter: androidx.room.RoomDatabaseKt (room-ktx 2.6.1): a = withTransaction. */
object s_2 {
    @JvmStatic
    suspend fun <R> a(db: RoomDatabase, block: suspend () -> R): R = db.withTransaction(block)
}
