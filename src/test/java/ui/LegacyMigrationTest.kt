package ui

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di.BaseApplication
import app.migration.LegacyMigrationInitializer
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The one-time migration from the app this one replaces, as the application component's startup
 * task runs it: when the old app's database is on the device, its databases, preference files,
 * offline files and logs are removed, and the default preferences lose the old keys.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyMigrationTest {
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>() as BeatApplication

    @Test
    fun theOldAppsDataIsRemovedOnce() {
        val task = app.initializers.initializers.single { it is LegacyMigrationInitializer } as LegacyMigrationInitializer
        // The app's own run at start (no old data then) ends before the old data is laid down.
        runBlocking { task.run!!.join() }
        app.openOrCreateDatabase("BeatDB", Context.MODE_PRIVATE, null).close()
        app.getSharedPreferences("AppState", Context.MODE_PRIVATE).edit().putString("x", "1").commit()
        val defaults = app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE)
        defaults.edit().putBoolean("prefKeyOfflineMode", true).putString("kept", "yes").commit()
        val offline = File(app.filesDir, "offline").apply { mkdirs(); resolve("book.bin").writeText("old") }
        val appState = File("${app.dataDir}/shared_prefs", "AppState.xml")
        assertTrue(appState.exists())

        // The app ran its startup tasks before the old data was there; the migration's runs again.
        task.start(app)
        runBlocking { task.run!!.join() }

        assertFalse(app.getDatabasePath("BeatDB").exists())
        assertFalse(appState.exists())
        assertFalse(offline.exists())
        assertFalse(defaults.contains("prefKeyOfflineMode"))
        assertTrue(defaults.contains("kept"))
    }
}
