/*
 * Builds a version 34 database file by hand with the old bookmark and release_bookmark tables,
 * closes it, and then reopens the same file at version 37. The framework open helper therefore
 * calls onUpgrade(34, 37), which runs the three migration steps in list order. The test then
 * checks three things: the stored bookmark is reachable through user_bookmark for its user, the
 * chapter, user_tracking_id and user_action tables each take a row, and release_bookmark no longer
 * exists. Both opens use the same file name, so the second helper reads what the first wrote, and
 * the first is closed before the second opens.
 */
package database

import android.app.Application
import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import app.data.db.CreateChapterTable
import app.data.db.CreateUserTrackingIdTable
import app.data.db.UserBookmarkMigration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * BeatDatabase's steps from schema 34 to 37, run on a version 34 file the way Room's open helper
 * runs them on upgrade: the bookmarks a user had keep their links and the new tables take rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeatDatabaseMigrationTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Each step covers exactly one version, 34 to 35, 35 to 36 and 36 to 37, so an upgrade from 34
     * to 37 needs all three in this order.
     */
    private val steps: List<Migration> =
        listOf(UserBookmarkMigration(34, 35), CreateChapterTable(35, 36), CreateUserTrackingIdTable(36, 37))

    /**
     * Creating the helper does not open the file; that happens on the first writableDatabase call.
     * The create lambda runs only from onCreate, when the file has no schema yet, and does nothing
     * by default.
     */
    private fun open(version: Int, create: (SupportSQLiteDatabase) -> Unit = {}): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name("beat-migration.db")
                .callback(object : SupportSQLiteOpenHelper.Callback(version) {
                    override fun onCreate(db: SupportSQLiteDatabase) = create(db)
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                        // Only steps lying wholly inside the upgrade range run. From 34 to 37 all
                        // three match; from 35 to 37 only the last two would. filter keeps the
                        // list order, so the oldest step runs first.
                        steps.filter { it.startVersion >= oldVersion && it.endVersion <= newVersion }
                            .forEach { it.migrate(db) }
                    }
                }).build()
        )

    @Test
    fun bookmarksSurviveTheUpgradeFrom34To37() {
        // The file is new, so opening it at 34 calls onCreate. It creates the two old tables and
        // one bookmark linked to user u1; the trailing writableDatabase forces that open, and
        // close releases the file.
        open(34) { db ->
            db.execSQL("CREATE TABLE `bookmark` (`bookmark_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `note` TEXT, `added` TEXT, `position_type` TEXT, `position` INTEGER, `reader_position_selector` TEXT, `reader_position_ratio` REAL, PRIMARY KEY(`bookmark_id`))")
            db.execSQL("CREATE TABLE `release_bookmark` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookmark_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)")
            // arrayOf<Any> is needed because the bind values mix String and Long; the Long
            // position must come back unchanged after the upgrade.
            db.execSQL("INSERT INTO bookmark (bookmark_id, entity_type, entity_id, note, position) VALUES (?, ?, ?, ?, ?)", arrayOf<Any>("b1", "track", "t1", "chapter two", 42000L))
            db.execSQL("INSERT INTO release_bookmark (bookmark_id, user_id) VALUES (?, ?)", arrayOf("b1", "u1"))
        }.apply { writableDatabase; close() }

        // The stored version 34 is below 37, so the first writableDatabase call runs onUpgrade(34,
        // 37) instead of onCreate.
        val helper = open(37)
        try {
            val db = helper.writableDatabase
            // The helper writes the new version only after onUpgrade returns without throwing, so
            // 37 here means every step completed.
            assertEquals(37, db.version)
            // The join proves that u1's link moved into user_bookmark and still points at the
            // unchanged bookmark row, with its note and position intact.
            db.query("SELECT b.note, b.position FROM user_bookmark ub JOIN bookmark b ON b.bookmark_id = ub.bookmark_id WHERE ub.user_id = ?", arrayOf("u1")).use {
                assertEquals(1, it.count)
                it.moveToFirst()
                assertEquals("chapter two", it.getString(0))
                assertEquals(42000L, it.getLong(1))
            }
            // offset is backquoted because OFFSET is an SQL keyword.
            db.execSQL("INSERT INTO chapter (release_id, `offset`, title) VALUES (?, ?, ?)", arrayOf<Any>("r1", 0L, "Opening"))
            db.execSQL("INSERT INTO user_tracking_id (user_id, user_tracking_id) VALUES (?, ?)", arrayOf("u1", "trk-1"))
            db.execSQL("INSERT INTO user_action (user_id, entity_id, action_type, timestamp) VALUES (?, ?, ?, ?)", arrayOf("u1", "r1", "wishlist", "2024-01-01T00:00:00Z"))
            // One row with three scalar subqueries, one count per column; a result of 1, 1, 1
            // means each insert above went into a table the steps created.
            db.query("SELECT (SELECT COUNT(*) FROM chapter), (SELECT COUNT(*) FROM user_tracking_id), (SELECT COUNT(*) FROM user_action)").use {
                it.moveToFirst()
                assertEquals(listOf(1, 1, 1), listOf(it.getInt(0), it.getInt(1), it.getInt(2)))
            }
            // The old link table is gone once its rows moved.
            db.query("SELECT COUNT(*) FROM sqlite_master WHERE name = ?", arrayOf("release_bookmark")).use {
                it.moveToFirst()
                assertEquals(0, it.getInt(0))
            }
        } finally {
            // Closing in finally releases the file even when an assertion fails.
            helper.close()
        }
    }
}
