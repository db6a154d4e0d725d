/*
 * Rebuilds the download table so it has a primary key on release_id, track_id and user_id and a
 * nullable url column. It copies the rows into a temporary table, drops the old table and renames
 * the new one, then clears the url on completed rows. After that transaction commits, it reads the
 * remaining non-null urls and replaces each one, in a second transaction, with the value from
 * provider.database.encryptUrl. Every statement runs through provider.executeSql, after
 * provider.beginMigration has been called.
 */
package app.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Migration that recreates the download table:
 * - primary key of release id, track id, and user id
 * - the url column is nullable and cleared for completed downloads
 * The remaining urls are then rewritten track by track.
 */
internal class Migration19To20(
    private val provider: MigrationRunner
) : Migration(19, 20) {
    override fun migrate(db: SupportSQLiteDatabase) {
        provider.beginMigration(this)

        // The table rebuild is one transaction. If any statement throws, setTransactionSuccessful
        // is skipped and endTransaction rolls everything back, so the old download table stays
        // intact.
        db.beginTransaction()

        try {
            // SQLite cannot change a primary key or a column's nullability in place, so a new
            // table with the target schema is created.
            provider.executeSql(
                db,
                "CREATE TABLE download_tmp (\n" +
                    "    release_id TEXT NOT NULL, \n" +
                    "    track_id TEXT NOT NULL, \n" +
                    "    user_id TEXT NOT NULL, \n" +
                    "    url TEXT, \n" +
                    "    target_file_path TEXT NOT NULL, \n" +
                    "    status TEXT NOT NULL, \n" +
                    "    failure_reason TEXT, \n" +
                    "    download_attempt INTEGER NOT NULL DEFAULT 0, \n" +
                    "    added_at TEXT NOT NULL, \n" +
                    "    PRIMARY KEY(`release_id`, `track_id`, `user_id`)\n" +
                    ")"
            )

            // Every column is copied one to one. If two old rows share release_id, track_id and
            // user_id, the insert fails on the new primary key and the whole rebuild rolls back.
            provider.executeSql(
                db,
                "INSERT INTO download_tmp (\n" +
                    "    release_id, \n" +
                    "    track_id, \n" +
                    "    user_id, \n" +
                    "    url, \n" +
                    "    target_file_path, \n" +
                    "    status, \n" +
                    "    failure_reason, \n" +
                    "    download_attempt, \n" +
                    "    added_at\n" +
                    ")\n" +
                    "SELECT release_id, \n" +
                    "    track_id,\n" +
                    "    user_id,\n" +
                    "    url,\n" +
                    "    target_file_path,\n" +
                    "    status,\n" +
                    "    failure_reason,\n" +
                    "    download_attempt,\n" +
                    "    added_at\n" +
                    "FROM download"
            )

            provider.executeSql(
                db,
                "DROP TABLE download"
            )

            // The rename must come after the drop, because the name download has to be free first.
            provider.executeSql(
                db,
                "ALTER TABLE download_tmp RENAME TO download"
            )

            // This runs after the rename, so it targets the new table, where url may be null.
            provider.executeSql(
                db,
                "UPDATE download SET url = null WHERE status = 'COMPLETED'"
            )

            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

        // All pairs are collected before the second transaction starts, so the cursor is closed
        // before any row is rewritten.
        val trackUrls = arrayListOf<TrackUrl>()

        // Completed rows were just cleared, so only rows with another status and a url are
        // returned here.
        db.query("SELECT track_id, url FROM download WHERE url IS NOT NULL").use { cursor ->
            while (cursor.moveToNext()) {
                val trackStringId = cursor.getString(cursor.getColumnIndexOrThrow("track_id"))
                val trackUrl = cursor.getString(cursor.getColumnIndexOrThrow("url"))

                trackUrls.add(TrackUrl(trackStringId, trackUrl))
            }
        }

        // runBlocking lets the suspend updateTrackUrls run from the synchronous migrate. The
        // method returns only after every update has finished.
        runBlocking {
            db.beginTransaction()

            try {
                updateTrackUrls(db, trackUrls)

                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    /**
     * The UPDATE matches on track_id and the plain url, so each row receives the encrypted form
     * of its own url.
     */
    private suspend fun updateTrackUrls(db: SupportSQLiteDatabase, trackUrls: java.util.ArrayList<TrackUrl>) {
        // Each entry issues one UPDATE. If two rows share the same track_id and url, the first
        // UPDATE rewrites both, and the second UPDATE then matches nothing.
        for (trackUrl in trackUrls) {
            // withContext resumes on the runBlocking thread. The executeSql calls therefore stay
            // on the thread that opened the transaction, while only encryptUrl runs on IO.
            val encryptedUrl = withContext(Dispatchers.IO) {
                provider.database.encryptUrl(trackUrl.trackId, trackUrl.url)
            }

            // Single quotes are doubled so the values stay inside the SQL string literals
            provider.executeSql(
                db,
                """
                    UPDATE download 
                    SET url = '${encryptedUrl.replace("'", "''")}' 
                    WHERE track_id = '${trackUrl.trackId.replace("'", "''")}' 
                    AND url = '${trackUrl.url.replace("'", "''")}'
                    """.trimIndent()
            )
        }
    }

    /**
     * Holds one plain track id and url pair, as read from the download table.
     */
    class TrackUrl(val trackId: String, val url: String)
}
