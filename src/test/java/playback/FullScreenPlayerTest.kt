package playback

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.catalog.PlaybackItemType
import app.catalog.PlaybackState
import app.playback.PlaybackTrigger
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.presentation.RootActivity
import no.rensavo.presentation.player.FullScreenPlayerFragment
import no.rensavo.presentation.player.SlidingPlayerLayout
import app.entity.MediaProgressEntity
import java.time.OffsetDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.call
import signin.logIn
import signin.startStubServer

/**
 * Once a release plays, the app's activity shows the mini player with its title; a
 * tap opens it into the full-screen player (the release's title and controls), its play/pause button
 * pauses playback, and back collapses the panel again. Car mode opens from the player's list, its
 * bookmark button bookmarks the playing release at once (no dialog), and back closes it first.
 * On mobile data with "stream only on Wi-Fi" on, play asks first and
 * "stream now" turns the setting off and plays; downloading there with "download only on Wi-Fi" asks
 * too, and "continue" turns that setting off and downloads. The skip buttons jump by the increment picked in
 * the player, across the release's tracks, while it stays paused, and the seek bar seeks where it is dropped.
 */
@RunWith(RobolectricTestRunner::class)
class FullScreenPlayerTest {
    private val beat = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val component = beat.component
    private val server = beat.startStubServer()

    @After
    fun stop() = server.stop()

    private fun <T> await(timeoutMs: Long = 15_000, read: () -> T?): T? {
        val until = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            read()?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    private fun state() = component.playbackStateDispatcherProvider.get().playbackState.replayCache.lastOrNull()?.state

    /** Signs in, starts the app's activity and plays release 1001; returns the activity and its player panel. */
    private fun playInTheApp(): Pair<RootActivity, SlidingPlayerLayout> {
        server.logIn(component.retrofitFactoryProvider.get())
        runBlocking { component.sessionStoreProvider.get().streamOnlyOnWifi().emit(false) }
        shadowOf(beat).setComponentNameAndServiceForBindService(
            android.content.ComponentName(beat, no.rensavo.data.playback.PlaybackService::class.java), android.os.Binder())
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()

        // Play release 1001 (from its page); the engine is driven on the main thread.
        val start = CoroutineScope(Dispatchers.IO).async {
            component.playbackControllerProvider.get().start("1001", PlaybackTrigger.BOOK_SCREEN, PlaybackItemType.RELEASE)
        }
        await { start.takeIf { it.isCompleted } }

        return activity to activity.findViewById(R.id.player_layout)
    }

    @Test
    fun thePlayingReleaseOpensFromTheMiniPlayerIntoTheFullScreenPlayer() {
        val (activity, panel) = playInTheApp()
        val miniTitle = await {
            activity.findViewById<TextView>(R.id.mini_player_title).takeIf { panel.visibility == View.VISIBLE && it.text.isNotEmpty() }
        }
        assertEquals("Quiet Harbour", miniTitle?.text?.toString())
        assertEquals(false, panel.isExpanded)

        // A tap on the mini player opens the full-screen player.
        activity.findViewById<View>(R.id.mini_player).performClick()
        assertNotNull("expanded", await { panel.takeIf { it.isExpanded } })
        val player = activity.supportFragmentManager.findFragmentById(R.id.player_container) as FullScreenPlayerFragment
        val title = await { player.view?.findViewById<TextView>(R.id.player_title)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("Quiet Harbour", title?.text?.toString())

        // Its play/pause button pauses a playing release (and plays a paused or finished one); its label follows.
        val before = await { state()?.takeIf { it == PlaybackState.PLAYING || it == PlaybackState.PAUSED || it == PlaybackState.ENDED } }
        assertNotNull("settled: ${state()}", before)
        player.requireView().findViewById<View>(R.id.player_toggle).performClick()
        val expected = if (before == PlaybackState.PLAYING) PlaybackState.PAUSED else PlaybackState.PLAYING
        assertNotNull("toggled from $before to $expected: ${state()}", await { state().takeIf { it == expected } })
        val label = beat.getString(if (expected == PlaybackState.PLAYING) R.string.player_pause else R.string.player_play)
        assertEquals(label, await { player.requireView().findViewById<TextView>(R.id.player_toggle).text.toString().takeIf { it == label } })

        // Back collapses the panel to the mini player.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue("collapsed", await { panel.takeIf { !it.isExpanded } } != null)
    }

    @Test
    fun carModeOpensFromThePlayerAndBackClosesIt() {
        val (activity, panel) = playInTheApp()
        await { panel.takeIf { it.visibility == View.VISIBLE && it.width > 0 } }
        activity.findViewById<View>(R.id.mini_player).performClick()
        assertNotNull("expanded", await { panel.takeIf { it.isExpanded } })
        val player = activity.supportFragmentManager.findFragmentById(R.id.player_container) as FullScreenPlayerFragment
        val list = player.view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)

        // The car mode row follows the controls: scrolled to and tapped, the large-button overlay is revealed.
        val button = await { list.scrollToPosition(1); list.findViewById<View>(R.id.player_car_mode) }
        assertNotNull("car mode row", button)
        button!!.performClick()
        val carMode = await { player.view!!.findViewById<View>(R.id.content_layout)?.takeIf { it.isShown } }
        assertNotNull("car mode shown", carMode)
        // Its areas say what they do: play/pause in the centre, the seek increment at the sides.
        val labels = listOf(R.id.content_layout, R.id.frame_layout, R.id.second_frame_layout)
            .map { ((player.view!!.findViewById<ViewGroup>(it).getChildAt(0) as? TextView)?.text).toString() }
        assertTrue(labels.toString(), labels[0] in listOf("Play", "Pause") && labels.drop(1) == listOf("-15 s", "+15 s"))

        // Its bookmark button bookmarks the playing release without a dialog: the server has the bookmark.
        player.view!!.findViewById<View>(R.id.image_button).performClick()
        val factory = component.retrofitFactoryProvider.get()
        assertNotNull("bookmarked", await { server.call(factory, "releases/1001/bookmarks").takeIf { it.contains("\"position_type\"") } })

        // Back hides car mode first; the player stays open.
        activity.onBackPressedDispatcher.onBackPressed()
        assertNotNull("car mode hidden", await { carMode!!.takeIf { !it.isShown } })
        assertTrue(panel.isExpanded)
    }

    @Test
    fun onMobileDataWithStreamingOnWifiOnlyThePlayerAsksAndPlaysOnceConfirmed() {
        val (activity, panel) = playInTheApp()
        await { panel.takeIf { it.visibility == View.VISIBLE && it.width > 0 } }
        activity.findViewById<View>(R.id.mini_player).performClick()
        assertNotNull("expanded", await { panel.takeIf { it.isExpanded } })
        val player = activity.supportFragmentManager.findFragmentById(R.id.player_container) as FullScreenPlayerFragment
        val toggle = player.view!!.findViewById<TextView>(R.id.player_toggle)
        await { state()?.takeIf { it == PlaybackState.PLAYING || it == PlaybackState.PAUSED || it == PlaybackState.ENDED } }
        if (state() == PlaybackState.PLAYING) {
            toggle.performClick()
            assertNotNull("paused", await { state().takeIf { it == PlaybackState.PAUSED } })
        }

        // The network counts as mobile data (no NOT_METERED) and the user streams only on Wi-Fi: play asks first.
        onMobileData()
        val settings = component.sessionStoreProvider.get()
        runBlocking { settings.streamOnlyOnWifi().emit(true) }
        toggle.performClick()
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("stream_only_on_wifi_dialog")?.takeIf { it.view != null } }
        assertNotNull("asked: ${state()}", dialog)
        assertTrue(state() != PlaybackState.PLAYING)

        // "Stream now": the setting is turned off and the release plays.
        dialog!!.requireView().findViewById<View>(R.id.positive_button).performClick()
        assertNotNull("plays: ${state()}", await { state().takeIf { it == PlaybackState.PLAYING } })
        assertEquals(false, runBlocking { settings.streamOnlyOnWifi().value.first() })
    }

    @Test
    fun theSkipButtonsJumpByTheIncrementPickedInThePlayer() {
        server.logIn(component.retrofitFactoryProvider.get())
        shadowOf(beat).setComponentNameAndServiceForBindService(
            android.content.ComponentName(beat, no.rensavo.data.playback.PlaybackService::class.java), android.os.Binder())
        // The user's last release, 1001 (two 6 s tracks), is prepared paused 1 s into its first track.
        val restore = CoroutineScope(Dispatchers.IO).async {
            component.releaseRepositoryProvider.get().let { releases ->
                releases.fetchRelease("1001")
                releases.dataStore.database.downloadDao.finishDocumentUpload(
                    MediaProgressEntity("u-100", "t-1001-1", "track", "audio", OffsetDateTime.now(), null, 1))
            }
            component.playbackControllerProvider.get().restoreLastPlayback()
        }
        await { restore.takeIf { it.isCompleted } }
        val engine = component.playerEngineProvider.get()
        assertEquals(1_000L, await { engine.position().takeIf { it == 1_000L } })

        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val panel = activity.findViewById<SlidingPlayerLayout>(R.id.player_layout)
        await { panel.takeIf { it.visibility == View.VISIBLE && it.width > 0 } }
        activity.findViewById<View>(R.id.mini_player).performClick()
        assertNotNull("expanded", await { panel.takeIf { it.isExpanded } })
        val player = activity.supportFragmentManager.findFragmentById(R.id.player_container) as FullScreenPlayerFragment
        val controls = player.requireView()
        val seekBar = controls.findViewById<android.widget.SeekBar>(R.id.player_seek_bar)

        // The increment picker offers its steps; 10 s is picked and the skip buttons follow.
        controls.findViewById<View>(R.id.player_seek_increment).performClick()
        val picker = await {
            (activity.supportFragmentManager.findFragmentByTag(seekincrement.SeekIncrementDialogFragment.TAG)?.view as? android.view.ViewGroup)
        }
        val ten = beat.getString(R.string.player_seek_increment_seconds, 10)
        (0 until picker!!.childCount).map { picker.getChildAt(it) as TextView }.first { it.text == ten }.performClick()
        val back = beat.getString(R.string.player_seconds_back, 10)
        assertEquals(back, await { controls.findViewById<TextView>(R.id.player_rewind).text.toString().takeIf { it == back } })

        // +10 s: from 1 s into the second track (11 s); -10 s: back to 1 s. Playback stays paused.
        controls.findViewById<View>(R.id.player_fast_forward).performClick()
        assertEquals(11_000L, await { engine.position().takeIf { it == 11_000L } })
        assertEquals(11, await { seekBar.progress.takeIf { it == 11 } })
        controls.findViewById<View>(R.id.player_rewind).performClick()
        assertEquals(1_000L, await { engine.position().takeIf { it == 1_000L } })
        assertEquals(1, await { seekBar.progress.takeIf { it == 1 } })
        assertTrue("paused: ${state()}", state() != PlaybackState.PLAYING)

        // The seek bar dropped at 8 s: the release seeks there (2 s into its second track).
        seekBar.progress = 8
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        assertEquals(8_000L, await { engine.position().takeIf { it == 8_000L } })
        assertTrue("paused: ${state()}", state() != PlaybackState.PLAYING)

        // A rebind of the controls while the thumb is held (a progress update) leaves it where it is dragged to.
        shadowOf(seekBar).onSeekBarChangeListener.onStartTrackingTouch(seekBar)
        seekBar.progress = 3
        controls.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).adapter!!.notifyItemChanged(0, Unit)
        await(500) { null }
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        assertEquals(3_000L, await { engine.position().takeIf { it == 3_000L } })
    }

    @Test
    fun onMobileDataWithDownloadingOnWifiOnlyThePlayerAsksAndDownloadsOnceConfirmed() {
        val (activity, panel) = playInTheApp()
        await { panel.takeIf { it.visibility == View.VISIBLE && it.width > 0 } }
        activity.findViewById<View>(R.id.mini_player).performClick()
        assertNotNull("expanded", await { panel.takeIf { it.isExpanded } })
        val player = activity.supportFragmentManager.findFragmentById(R.id.player_container) as FullScreenPlayerFragment
        val download = player.requireView().findViewById<TextView>(R.id.player_download)
        assertEquals(beat.getString(R.string.player_download), download.text.toString())

        // Mobile data (no NOT_METERED) and "download only on Wi-Fi": the download asks first.
        onMobileData()
        val settings = component.sessionStoreProvider.get()
        runBlocking { settings.downloadOnlyOnWifi().emit(true) }
        download.performClick()
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("metered_download_warning_dialog")?.takeIf { it.view != null } }
        assertNotNull("asked", dialog)
        assertEquals(beat.getString(R.string.player_download), download.text.toString())

        // "Continue": the setting is turned off and the release downloads.
        dialog!!.requireView().findViewById<View>(R.id.positive_button).performClick()
        assertNotNull("downloads", await { download.takeIf { it.text.toString() != beat.getString(R.string.player_download) } })
        assertEquals(false, runBlocking { settings.downloadOnlyOnWifi().value.first() })
    }

    /** The network counts as mobile data: connected, with no NOT_METERED. */
    private fun onMobileData() {
        val connectivity = beat.getSystemService(android.net.ConnectivityManager::class.java)
        val metered = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(metered).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, metered)
    }
}
