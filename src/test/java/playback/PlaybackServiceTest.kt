/*
 * Starts the playback service the way the system starts a media browser service and checks the
 * tree a browsing client sees: the root, one recent section under it, and the played release
 * inside that section. The second test signs in against a stub server, stores release 1001 and
 * posts progress for its first track so the section has an entry. It then plays the entry through
 * the engine's preparer, as a media session would pass on "play from media id".
 */
package playback

import androidx.test.core.app.ApplicationProvider
import app.content.ContentTree
import app.di.BaseApplication
import common.result.Result
import player.PlaybackState
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.catalog.ReleasePlaybackItem
import signin.awaitMain
import signin.call
import signin.logIn
import signin.startStubServer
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
        // The service's session token must be the one from the engine's media session, so browsing
        // clients and playback control go through the same session.
        assertEquals(app.component.playerEngineProvider.get().mediaSession().sessionToken, service.sessionToken)

        // The caller's package and uid are passed with no hints; the returned root id is then used
        // to browse.
        val root = service.onGetRoot("com.example.car", 1000, null)
        assertEquals(ContentTree.ROOT_ID, root.rootId)
        // loadChildren is called from runBlocking and returns a Result, which the next line casts
        // to Success.
        val children = runBlocking { service.contentTree.loadChildren(root.rootId) }
        // single() fails the test unless the root has exactly one child.
        val section = (children as Result.Success).data.single()
        assertEquals("section\u2551recent", section.mediaId)
        assertTrue(section.isBrowsable)
        assertEquals(app.getString(R.string.resource_pending), section.description.title.toString())
    }

    @Test
    fun theRecentSectionListsThePlayedReleaseWithItsCoverAndPlaysItByItsMediaId() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        val server = app.startStubServer()
        try {
            val factory = app.component.retrofitFactoryProvider.get()
            server.logIn(factory)
            // Turned off so the Wi-Fi-only streaming rule cannot block the playback below.
            runBlocking { app.component.sessionStoreProvider.get().streamOnlyOnWifi().emit(false) }
            // The user opened 1001 (its details and covers stored) and listened: the server has the progress.
            runBlocking { app.component.releaseRepositoryProvider.get().fetchRelease("1001") }
            // Posts progress (stop position 3) for the release's first track to the stub server.
            // The recent section is read from this progress.
            server.call(factory, "progresses", """{"entity_id": "t-1001-1", "entity_type": "track", "stop_position": 3}""")

            val service = Robolectric.setupService(PlaybackService::class.java)
            val children = runBlocking { service.contentTree.loadChildren("section\u2551recent") }
            val item = (children as Result.Success).data.single()
            assertEquals("1001", item.mediaId)
            assertEquals("Quiet Harbour", item.description.title.toString())
            assertTrue(item.isPlayable)
            // Only the part before the last '/' is compared: the cover URI must come from the
            // app's cover content provider, whatever its final segment.
            assertEquals("content://${app.packageName}.provider.cover", item.description.iconUri.toString().substringBeforeLast('/'))

            // The car picks it (the session hands "play from media id" to the service's preparer): the release plays.
            val engine = app.component.playerEngineProvider.get()
            // The second argument asks the engine to start playing once prepared.
            engine.preparer!!.onPrepareFromMediaId("1001", true, null)
            awaitMain { (engine.currentItem?.tag as? ReleasePlaybackItem)?.releaseId == "1001" }
            assertEquals("1001", (engine.currentItem?.tag as? ReleasePlaybackItem)?.releaseId)

            // Picked again while it plays, it goes on playing.
            val playing = engine.currentItem
            // Picking the same release again while it plays: the wait gives the engine time to
            // replace the item if it would. Either way, the state must still be a playing one.
            engine.preparer!!.onPrepareFromMediaId("1001", true, null)
            awaitMain { engine.currentItem !== playing }
            val playingStates = setOf(PlaybackState.PREPARING_PLAYBACK, PlaybackState.PLAYING_BUFFERING, PlaybackState.PLAYING)
            assertTrue(engine.state.toString(), engine.state in playingStates)
        } finally {
            server.stop()
        }
    }
}
