package analytics

import androidx.test.core.app.ApplicationProvider
import app.action.UserAction
import app.di.eventTrackerInitializerProvider
import app.di.eventTrackerStarter
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * Job A30 (with A29's start), the analytics the app starts with analytics.eventTrackingEnabled on,
 * for a signed-in user: each screen logs "screen_info" to Firebase with the user's tracking id as
 * account_id.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val config = app.component.configLoaderProvider.get().properties.value
    private val server = app.startStubServer()

    init {
        config.setProperty("analytics.eventTrackingEnabled", "true")
        // The app's start built the trackers' data provider before this key was set.
        app.component.eventTrackerInitializerProvider.get().eventProperties["amplitude"] = "test-key"
        val factory = app.component.retrofitFactoryProvider.get()
        server.logIn(factory)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun screensAreLoggedWithTheUsersTrackingId() {
        app.component.eventTrackerStarter().start(app)
        app.component.eventTrackerProvider.get().track(UserAction.ScreenInfo("settings", emptyMap()))

        fun screenInfo() = ShadowLog.getLogsForTag("FA").map { it.msg }.firstOrNull { it.startsWith("screen_info") }
        awaitMain { screenInfo() != null }
        assertEquals("screen_info {account_id=trk-u-100, screen_name=settings}", screenInfo())
    }
}
