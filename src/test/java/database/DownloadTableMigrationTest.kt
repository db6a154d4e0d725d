/*
 * Takes the single migration that starts at version 19 from a MigrationRunner built around a
 * DownloadDataSource, and runs it through a framework open helper. A first helper at version 19
 * creates the download table with one COMPLETED row and one PENDING row. A second helper on the
 * same file at version 20 then triggers onUpgrade, which runs only that step. Reading the rows
 * back, the completed row's url is null, and passing the pending row's url to decryptUrl with its
 * track id gives back the original address.
 */
package database

import android.app.Application
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import app.data.db.MigrationRunner
import app.download.DownloadDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The MigrationRunner's step 19 -> 20 (the one the app adds to BeatDatabase) on a version 19 download
 * table: a finished download loses its url, a pending one keeps it sealed for its track.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadTableMigrationTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun downloadUrlsAreClearedOrSealed() {
        // The same urls instance is handed to MigrationRunner and later used to decrypt the stored
        // value, so both sides share one DownloadDataSource.
        val urls = DownloadDataSource(context)
        // single throws if no step, or more than one step, starts at 19.
        val step = MigrationRunner(urls).migrations.single { it.startVersion == 19 }
        // This helper is built first but opens nothing until writableDatabase is called, which
        // happens only after the version 19 file exists.
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name("download-migration.db")
                .callback(object : SupportSQLiteOpenHelper.Callback(20) {
                    override fun onCreate(db: SupportSQLiteDatabase) = Unit
                    // onUpgrade ignores the versions it is given and runs only this step, so the
                    // file has to be exactly at 19 when it is opened.
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = step.migrate(db)
                }).build()
        )
        // Opening at 19 on a new file calls onCreate, and closing it frees the file for the
        // version 20 helper.
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name("download-migration.db")
                .callback(object : SupportSQLiteOpenHelper.Callback(19) {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        db.execSQL("CREATE TABLE download (release_id TEXT NOT NULL, track_id TEXT NOT NULL, user_id TEXT NOT NULL, url TEXT NOT NULL, target_file_path TEXT NOT NULL, status TEXT NOT NULL, failure_reason TEXT, download_attempt INTEGER NOT NULL DEFAULT 0, added_at TEXT NOT NULL, PRIMARY KEY(release_id, track_id))")
                        db.execSQL("INSERT INTO download VALUES ('r1', 't1', 'u1', 'http://a/1', '/f/1', 'COMPLETED', NULL, 1, '2024-01-01')")
                        db.execSQL("INSERT INTO download VALUES ('r1', 't2', 'u1', 'http://a/2', '/f/2', 'PENDING', NULL, 0, '2024-01-01')")
                    }
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
                }).build()
        ).apply { writableDatabase; close() }

        // ORDER BY track_id puts t1, the COMPLETED row, first and t2, the PENDING row, second; the
        // cursor steps below rely on that order.
        helper.writableDatabase.query("SELECT track_id, url FROM download ORDER BY track_id").use {
            it.moveToFirst()
            assertNull(it.getString(1))
            it.moveToNext()
            // The stored value is only checked through decryptUrl keyed by t2.
            assertEquals("http://a/2", urls.decryptUrl("t2", it.getString(1)))
        }
        helper.close()
    }
}
