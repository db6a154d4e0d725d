package playback

import androidx.test.core.app.ApplicationProvider
import app.content.ContentTree
import app.di.BaseApplication
import common.result.Result
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackServiceTest {

    @Test
    fun aMediaBrowserSeesTheRecentSectionUnderTheRoot() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        // Created as the system does: its component injects it and it takes the engine's session.
        val service = Robolectric.setupService(PlaybackService::class.java)
        assertEquals(app.component.playerEngineProvider.get().mediaSession().sessionToken, service.sessionToken)

        val root = service.onGetRoot("com.example.car", 1000, null)
        assertEquals(ContentTree.ROOT_ID, root.rootId)
        val children = runBlocking { service.contentTree.loadChildren(root.rootId) }
        val section = (children as Result.Success).data.single()
        assertEquals("section\u2551recent", section.mediaId)
        assertTrue(section.isBrowsable)
        assertEquals(app.getString(R.string.resource_pending), section.description.title.toString())
    }
}
