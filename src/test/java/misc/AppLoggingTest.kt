package misc

import androidx.test.core.app.ApplicationProvider
import app.dispatch.LogHelper
import app.logging2.LoggingInitializer
import no.rensavo.BeatApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import signin.awaitMain
import java.io.File

/**
 * The app's logging, as the application's startup task sets it up: the app's log lines reach the console
 * from log.level (3, debug) up; with log.enableFileLogging they also go to a daily file under the
 * app's data folder, where web addresses keep no query (only its digest).
 */
@RunWith(RobolectricTestRunner::class)
class AppLoggingTest {
    private val app get() = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val task get() = app.initializers.initializers.single { it is LoggingInitializer }

    private fun console() = ShadowLog.getLogsForTag("AppLoggingTest").map { it.type to it.msg }

    @Test
    fun theAppsLogLinesReachTheConsoleFromDebugUp() {
        task // the app started with its startup tasks
        LogHelper.verbose(this) { "a verbose line" }
        LogHelper.debug(this) { "a debug line" }
        LogHelper.warn(this) { "a warning" }
        // LogRouter is one per process: the applications of earlier tests in this JVM added their sinks too.
        assertEquals(listOf(3 to "a debug line", 5 to "a warning"), console().distinct())
    }

    @Test
    fun withFileLoggingOnTheLinesAlsoGoToTheDailyFileWithoutQueries() {
        app.component.configLoaderProvider.get().properties.value.setProperty("log.enableFileLogging", "true")
        task.start(app)
        LogHelper.info(this) { "fetched https://cdn.example.com/book.epub?token=secret123 in 5 ms" }

        val logs = File(app.applicationInfo.dataDir, "files/logs")
        var text = ""
        awaitMain {
            text = logs.listFiles()?.joinToString("\n") { it.readText() }.orEmpty()
            text.contains("fetched")
        }
        assertTrue(logs.listFiles()!!.single().name.matches(Regex("example\\.app_\\d{4}-\\d{2}-\\d{2}_1\\.6\\.1_26")))
        assertTrue(text, text.contains(Regex("I/AppLoggingTest: fetched https://cdn\\.example\\.com/book\\.epub\\*[0-9a-f]{64} in 5 ms")))
        assertFalse(text.contains("secret123"))
        assertTrue(text.contains("App name: Beat"))
    }
}
