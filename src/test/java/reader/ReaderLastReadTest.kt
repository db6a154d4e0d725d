package reader

import account.awaitScreen
import account.startOnHome
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.catalog.LoadState
import app.content.ContentItem
import app.content.ProgressInfo
import app.content.ResourceSourceType
import app.di.playbackStateSynchronizerProvider
import app.di.readerListenerRegistryProvider
import app.di.readerStateHolderProvider
import app.reader.ReaderItemTag
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.call
import signin.partnerLogin
import signin.startStubServer

/**
 * The e-book the user read last is the reader's release again once My Books shows, and opened
 * from there the reader starts at the newer of the device's and the server's positions. An e-book the
 * user may read only offline and has not downloaded is skipped.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderLastReadTest {
    @get:Rule val screens = ClosesScreens()
    private val beat = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = beat.startStubServer()
    private val factory = beat.component.retrofitFactoryProvider.get()
    private val database = beat.component.databaseProvider.get().openHelper.writableDatabase
    private val state = beat.component.readerStateHolderProvider.get().getPublicationState()

    @After
    fun stop() = server.stop()

    /** Signs in and reads e-book 1004 on this device to a quarter (the position the engine reports), then closes it. */
    private fun readAQuarter(): String = runBlocking {
        val userId = server.partnerLogin(factory).also { factory.credentialsStore.saveCredentials(it) }.userId!!
        beat.component.releaseRepositoryProvider.get().fetchRelease("1004")
        val item = ContentItem(ResourceSourceType.ONLINE, BookFormat.EPUB, Uri.parse(server.baseUrl() + "files/salt-and-stone.epub"),
            ReaderItemTag(userId, "1004", "1004", null))
        val listeners = beat.component.readerListenerRegistryProvider.get().listeners
        listeners.forEach { it.onProgressChanged(item, ProgressInfo(1, 5, "#c1")) }
        awaitMain { database.query("SELECT local_position_selector FROM media_progress WHERE entity_id = '1004'").use { it.moveToFirst() && !it.isNull(0) } }
        listeners.forEach { it.onItemUnloaded(item) }
        userId
    }

    /** Runs [block] on another thread while the main looper runs (stopping the player posts to it). */
    private fun offMain(block: suspend () -> Unit) {
        var done: Result<Unit>? = null
        Thread { done = runCatching { runBlocking { block() } } }.start()
        awaitMain { done != null }
        checkNotNull(done) { "still running" }.getOrThrow()
    }

    @Test
    fun theLastReadEbookIsRestoredAtTheNewerPosition() {
        val userId = readAQuarter()
        // Another device read on to three quarters later; the app fetches it.
        server.call(factory, "progresses", """{"entity_type":"track","entity_id":"1004","position_type":"ebook",""" +
            """"position_selector":"#c3","position_ratio":0.75,"date_changed":"2030-01-01T00:00:00"}""")
        runBlocking { beat.component.releaseRepositoryProvider.get().refreshProgress(userId) }

        val activity = beat.startOnHome()
        activity.findViewById<View>(R.id.navigation_my_books).performClick()
        awaitMain { (state.value as? LoadState.Ready)?.tag?.releaseId == "1004" }
        assertEquals("1004", (state.value as? LoadState.Ready)?.tag?.releaseId)

        var read: View? = null
        awaitMain { read = activity.window.decorView.findView { it.id == R.id.action_button && it.isShown }; read != null }
        read!!.performClick()
        val reader = checkNotNull(activity.awaitScreen<ReaderFragment>()) { "no reader" }
        reader.answerDialog("stream_only_on_wifi_dialog", beat.getString(R.string.button_stream_now))
        val pages = reader.requireView().findViewById<TextView>(R.id.total_pages)
        awaitMain { pages.text.isNotEmpty() }
        assertEquals(beat.getString(R.string.percent_format, 75), pages.text.toString())
    }

    @Test
    fun anEbookReadableOnlyOfflineAndNotDownloadedIsSkipped() {
        val userId = readAQuarter()
        offMain { beat.component.releaseRepositoryProvider.get().syncReleaseAccess(listOf("1004"), userId) }
        val online = "UPDATE release_feature SET enabled = ? WHERE entity_id = '1004' AND name = 'online_access'"
        database.execSQL(online, arrayOf(0))
        val synchronizer = beat.component.playbackStateSynchronizerProvider.get()
        offMain { synchronizer.syncState() }
        assertNull(state.value as? LoadState.Ready)

        // Readable online again: restored.
        database.execSQL(online, arrayOf(1))
        offMain { synchronizer.syncState() }
        assertEquals("1004", (state.value as? LoadState.Ready)?.tag?.releaseId)
    }
}
