package playback

import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.catalog.PlaybackResourceTag
import app.catalog.ReleasePlaybackItem
import app.catalog.ResourceType
import java.io.File
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.presentation.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import player.PlaybackState
import player.PlayerEngineItem
import player.PlayerEngineItemMetaData
import player.PlayerEngineResource
import player.SourceType
import player.toc.PlayerTocDialogFragment
import playback.session.PlaybackListener
import signin.logIn
import signin.startStubServer

/**
 * The player's table of contents: opened in the app's activity for a release, it fetches
 * the release and lists its chapters; the chapter the player is in is the marked (activated) row,
 * and a tap on a row plays the release from that chapter.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerTocTest {
    private val beat = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = beat.startStubServer()

    private var page: ActivityController<RootActivity>? = null

    /** The screen closes before the server stops, so nothing it posts late (a snackbar) runs in the next test's set-up. */
    @After
    fun stop() {
        page?.pause()?.stop()?.destroy()
        server.stop()
    }

    /** [seconds] of 8 kHz 8-bit mono silence as a WAV file. */
    private fun silentWav(seconds: Int): File {
        val data = seconds * 8_000
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8_000).putInt(8_000)
            .putShort(1).putShort(8).put("data".toByteArray()).putInt(data)
        return File.createTempFile("track", ".wav").apply {
            deleteOnExit()
            outputStream().use { out ->
                out.write(header.array())
                out.write(ByteArray(data) { 0x80.toByte() })
            }
        }
    }

    @Test
    fun theChaptersAreListedAndThePlayingOneIsMarked() {
        server.logIn(beat.component.retrofitFactoryProvider.get())
        // RootActivity binds PlaybackService; Robolectric hands onServiceConnected a null name unless told one.
        shadowOf(beat).setComponentNameAndServiceForBindService(
            android.content.ComponentName(beat, no.rensavo.data.playback.PlaybackService::class.java), android.os.Binder())
        page = Robolectric.buildActivity(RootActivity::class.java).setup()
        val activity = page!!.get()

        PlayerTocDialogFragment().apply { arguments = bundleOf("release_id" to "1001") }
            .show(activity.supportFragmentManager, PlayerTocDialogFragment.TAG)
        val list = await {
            activity.supportFragmentManager.findFragmentByTag(PlayerTocDialogFragment.TAG)?.view
                ?.findViewById<RecyclerView>(R.id.recycler)?.takeIf { it.childCount == 2 }
        }
        assertNotNull("two chapter rows", list)
        val titles = (0 until 2).map { list!!.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
        assertEquals(listOf("Chapter 1", "Chapter 2"), titles)

        // Release 1001 is loaded 7 s in: inside its second chapter (it starts at 6 s).
        val engine = beat.component.playerEngineProvider.get()
        engine.submit(
            PlayerEngineItem(
                resources = listOf(PlayerEngineResource(Uri.fromFile(silentWav(12)), 12_000L, PlaybackResourceTag("t-1001-1"))),
                type = SourceType.LOCAL,
                duration = 12_000L,
                metaData = PlayerEngineItemMetaData("Quiet Harbour", "Ada Berg", null, null, "1001"),
                tag = ReleasePlaybackItem("u-100", "1001", ResourceType.ONLINE, 12, null),
            ), 7_000, false
        )
        val marked = await { list!!.getChildAt(1).takeIf { it.isActivated } }
        assertNotNull("second chapter marked", marked)
        assertEquals(false, list!!.getChildAt(0).isActivated)

        // Streaming on mobile data allowed (Robolectric's network is metered): a tap on the first
        // chapter seeks to its start and plays (the silence then runs to its end at once).
        val seeks = CopyOnWriteArrayList<Long>()
        engine.addListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlaybackListener::class.java)) { _, method, args ->
            if (method.name == "onSeekCompleted") seeks += args[0] as Long; null } as PlaybackListener)
        runBlocking { beat.component.sessionStoreProvider.get().streamOnlyOnWifi().emit(false) }
        list.getChildAt(0).performClick()
        val played = await { engine.takeIf { seeks.isNotEmpty() && it.state in setOf(PlaybackState.PLAYING, PlaybackState.ENDED) } }
        assertNotNull("played after the tap: ${engine.state} $seeks", played)
        assertEquals(listOf(0L), seeks)
    }

    private fun <T> await(read: () -> T?): T? {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
