package analytics

import androidx.test.core.app.ApplicationProvider
import app.action.UserAction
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
 * The analytics the app starts from the start (its config turns
 * analytics.eventTrackingEnabled on), for a signed-in user: each screen logs "screen_info" to
 * Firebase with the user's tracking id as account_id.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    init {
        val factory = app.component.retrofitFactoryProvider.get()
        server.logIn(factory)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun screensAreLoggedWithTheUsersTrackingId() {
        app.component.eventTrackerProvider.get().track(UserAction.ScreenInfo("settings", emptyMap()))

        fun screenInfo() = ShadowLog.getLogsForTag("FA").map { it.msg }.firstOrNull { it.startsWith("screen_info") }
        awaitMain { screenInfo() != null }
        assertEquals("screen_info {account_id=trk-u-100, screen_name=settings}", screenInfo())
    }
}
