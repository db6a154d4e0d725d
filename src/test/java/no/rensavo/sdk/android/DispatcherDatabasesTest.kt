/*
 * Opens three Room databases through their generated builders and drives their DAOs against real
 * SQLite under Robolectric. The report store test first writes a version 5 file by hand with raw
 * SQL, then lets Room open it, so the schema must be migrated before the DAO can read or write.
 * The progress tests use in-memory databases that disappear on close. Each test closes its
 * database in a finally block, so a failed assertion does not leave a connection open.
 */
package no.rensavo.sdk.android

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.progresssync.model.ProgressRecord
import kotlinx.coroutines.runBlocking
import no.rensavo.sdk.android.progresssync.client.data.db.ClientDatabase
import no.rensavo.sdk.android.report.dispatcher.data.db.DispatcherDatabase
import no.rensavo.sdk.android.progresssync.dispatcher.data.db.DispatcherDatabase as ProgressDispatcherDatabase
import progress.entity.ProgressRecord as PendingProgress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import report.DispatchInfoEntity
import report.ReportEntity
import java.time.OffsetDateTime

/** The report dispatcher and the progress-sync client and dispatcher databases, opened through their generated Room code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DispatcherDatabasesTest {
    /**
     * Application context from Robolectric; getDatabasePath below puts the file in this app's
     * database directory, where Room's databaseBuilder looks for a database of the same name.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun reportStoreMigratesFromVersion5AndKeepsDispatchInfo() = runBlocking {
        // A version 5 file as an older app left it: no is_terminal column yet.
        val file = context.getDatabasePath("report_dispatcher.db").apply { parentFile?.mkdirs() }
        // The file is written with plain SQLite and closed by use before Room opens it. Room
        // compares the version set below with its current version and runs its migrations on the
        // first DAO call.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `report` (`report_id` TEXT NOT NULL, `action` TEXT NOT NULL, `version` INTEGER NOT NULL, `time` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `device_id` TEXT, `offline` INTEGER NOT NULL, `entity_type` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `sent_time` INTEGER NOT NULL, `preview` INTEGER, `shop` TEXT, `speed` REAL, `start_position` INTEGER, `stop_position` INTEGER, `total_len` INTEGER, `reader_position_ratio` REAL, `reader_position_selector` TEXT, `time_consumed` INTEGER, `context` TEXT, PRIMARY KEY(`report_id`))")
            old.execSQL("CREATE TABLE `dispatch_info` (`report_id` TEXT NOT NULL, `retry_attempt` INTEGER NOT NULL, PRIMARY KEY(`report_id`))")
            // Row r1 with retry_attempt 2 must survive the migration unchanged.
            old.execSQL("INSERT INTO dispatch_info VALUES ('r1', 2)")
            old.version = 5
        }
        val db = Room.databaseBuilder(context, DispatcherDatabase::class.java, "report_dispatcher.db").build()
        try {
            val dao = db.reportDao()
            assertEquals(DispatchInfoEntity("r1", 2), dao.findDispatchInfo("r1"))
            dao.insertDispatchRecord(ReportEntity("r2", "stop", 1, 10L, "u1", null, false, "track", "t1", 11L, isTerminal = true))
            // Room stores booleans as integers. Reading the raw columns shows isTerminal = true
            // stored as 1 in the migrated column and offline = false stored as 0.
            db.query("SELECT is_terminal, offline FROM report WHERE report_id = ?", arrayOf("r2")).use {
                it.moveToFirst()
                assertEquals(1, it.getInt(0))
                assertEquals(0, it.getInt(1))
            }
            // updateDispatchInfo returns the number of rows changed: 1 because r1 exists. A
            // missing id would give 0.
            assertEquals(1, dao.updateDispatchInfo("r1", 3))
            assertEquals(3, dao.findDispatchInfo("r1")!!.retryAttempt)
            // r1 has a dispatch_info row but no report row. The cleanup must still remove the
            // dispatch info, as the next assertion checks.
            dao.cleanupReportAndDispatchInfo("r1")
            assertNull(dao.findDispatchInfo("r1"))
            // deleteReport also returns a row count: 1 for the r2 inserted above.
            assertEquals(1, dao.deleteReport("r2"))
        } finally {
            db.close()
        }
    }

    @Test
    fun progressClientStoresAndUpdatesOneRowPerKey() {
        // These DAO calls are made directly on the test thread rather than inside a coroutine.
        // allowMainThreadQueries keeps Room from rejecting them if that thread counts as the main
        // thread.
        val db = Room.inMemoryDatabaseBuilder(context, ClientDatabase::class.java).allowMainThreadQueries().build()
        try {
            val dao = db.progressDao()
            val at = OffsetDateTime.parse("2024-05-01T10:00:00Z")
            // Both writes use the same track, type and user. update with a null id comes first,
            // then insert with id p1 one minute later. The lookup must return the later write
            // (95), as one row for that key.
            dao.update(ProgressRecord(null, "track", "t1", "u1", at, stopPosition = 30, positionType = "audio"))
            dao.insert(ProgressRecord("p1", "track", "t1", "u1", at.plusMinutes(1), stopPosition = 95, positionType = "audio"))
            val stored = dao.findProgress("t1", "track", "u1")!!
            assertEquals(95, stored.stopPosition)
            // Compared as instants, so only the moment must survive storage, not the offset
            // object.
            assertEquals(at.plusMinutes(1).toInstant(), stored.dateChanged.toInstant())
            // The key includes the user: the same track and type for u2 finds nothing.
            assertNull(dao.findProgress("t1", "track", "u2"))
        } finally {
            db.close()
        }
    }

    @Test
    fun progressClientInsertStoresNewRow() {
        val db = Room.inMemoryDatabaseBuilder(context, ClientDatabase::class.java).allowMainThreadQueries().build()
        try {
            val dao = db.progressDao()
            dao.insert(ProgressRecord(null, "track", "t2", "u1", OffsetDateTime.parse("2024-05-01T10:00:00Z"), stopPosition = 12, positionType = "audio"))
            assertEquals(12, dao.findProgress("t2", "track", "u1")!!.stopPosition)
        } finally {
            db.close()
        }
    }

    @Test
    fun progressDispatcherTracksPendingPositions() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, ProgressDispatcherDatabase::class.java).build()
        try {
            val dao = db.dispatchDao()
            val at = OffsetDateTime.parse("2024-05-01T10:00:00Z")
            // Saved with pendingDispatch true and selector /4/2 at ratio 0.1.
            dao.saveProgress(PendingProgress(null, at, "ebook", "e1", "u1", null, true, "/4/2", 0.1f, "ebook"))
            // Moves the position to /4/8 at ratio 0.5, two minutes later. The next assertions show
            // the record stays pending.
            dao.updatePlaybackPosition("e1", "ebook", "u1", "/4/8", 0.5f, "ebook", at.plusMinutes(2))
            var stored = dao.findProgress("e1", "ebook", "u1") as PendingProgress
            assertEquals("/4/8", stored.positionSelector)
            assertEquals(true, stored.pendingDispatch)
            // Setting the server id p9 clears pendingDispatch, as the assertions below check.
            dao.updateProgressId("p9", "e1", "ebook", "u1")
            stored = dao.findProgress("e1", "ebook", "u1") as PendingProgress
            assertEquals("p9", stored.progressId)
            assertEquals(false, stored.pendingDispatch)
            dao.deleteProgress("e1", "ebook", "u1")
            assertNull(dao.findProgress("e1", "ebook", "u1"))
        } finally {
            db.close()
        }
    }
}
