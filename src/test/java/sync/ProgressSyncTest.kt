/*
 * Drives progress sync end to end against the stub server. The player test signs in, plays a
 * six-second track and seeks. It waits until the dispatcher's dao holds a queued state for the
 * user, runs ProgressSyncDispatchWorker, and checks that the queue is emptied and the server lists
 * the position. It then wipes media_progress and expects the release repository to resume from the
 * server's value. The reader test feeds a reading position to every reader listener and checks
 * what is queued.
 */
package sync

import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.catalog.PlaybackResourceTag
import app.catalog.ReleasePlaybackItem
import app.catalog.ResourceType
import app.content.ContentItem
import app.content.ProgressInfo
import app.content.ResourceSourceType
import app.di.readerListenerRegistryProvider
import app.progress4.AccountSettingsStore
import app.reader.ReaderItemTag
import java.time.Duration
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.sdk.android.progresssync.dispatcher.data.worker.ProgressSyncDispatchWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlayerEngineItem
import player.PlayerEngineItemMetaData
import player.PlayerEngineResource
import player.SourceType
import reader.BookFormat
import signin.call
import signin.partnerLogin
import signin.startStubServer

/**
 * Progress sync through the chain the app sets up at start (ProgressSyncInitializer): the
 * player's position goes from its broker to the dispatcher's queue, ProgressSyncDispatchWorker sends it,
 * and another device resumes from it.
 */
@RunWith(RobolectricTestRunner::class)
class ProgressSyncTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()
    private val factory = app.component.retrofitFactoryProvider.get()
    /**
     * Pending state per user: loadState gives null when nothing waits, and again once the worker
     * succeeds.
     */
    private val store = app.component.progressSyncDispatcherProvider.get().dao()

    @After
    fun stop() = server.stop()

    /** Lets the player play (the main looper) until [done] holds or [ms] pass. */
    private inline fun await(ms: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        // On timeout it returns without failing; callers follow with !! or assertions that fail
        // instead.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /**
     * Built with the app's worker factory and run synchronously through get(), so the test sees
     * the worker's Result directly.
     */
    private fun runWorker(): ListenableWorker.Result =
        TestListenableWorkerBuilder.from(app, ProgressSyncDispatchWorker::class.java)
            .setWorkerFactory(app.workerFactory).build().startWork().get()

    @Test
    fun aPlayedPositionIsUploadedAndResumedOnAnotherDevice() = runBlocking {
        val userId = server.partnerLogin(factory).also { factory.credentialsStore.saveCredentials(it) }.userId!!
        val item = PlayerEngineItem(
            resources = listOf(PlayerEngineResource(Uri.parse(server.baseUrl() + "files/t-1001-1.wav"), 6_000L, PlaybackResourceTag("t-1001-1"))),
            type = SourceType.ONLINE,
            duration = 6_000L,
            metaData = PlayerEngineItemMetaData("Quiet Harbour", "Ada Berg", null, null, "1001"),
            tag = ReleasePlaybackItem(userId, "1001", ResourceType.ONLINE, 6, null),
        )
        val player = app.component.playerEngineProvider.get()
        player.submit(item, 3_000, true)
        // done is always false here, so this only lets the player run for about 1 s of wall time.
        await(1_000) { false }
        // The listener moves on to 4.5 s: the broker turns the release position into the track's and
        // queues it for sending.
        player.seekTo(4_500)
        await { store.loadState(userId) != null }
        player.pause()
        await(1_500) { false }
        val queued = store.loadState(userId)!!.progress
        assertEquals("t-1001-1", queued.entityId)
        assertEquals("track", queued.entityType)
        // 4 is the whole-second part of the 4500 ms seek.
        assertEquals(4, queued.stopPosition)

        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertEquals(null, store.loadState(userId))
        // Takes the flat JSON object holding the track id from the server's progresses listing;
        // [^{}]* keeps the match inside one object, and !! fails the test if none is found.
        val sent = Regex("\\{[^{}]*\"t-1001-1\"[^{}]*\\}").find(server.call(factory, "progresses"))!!.value
        val position = Regex("\"stop_position\":(\\d+)").find(sent)!!.groupValues[1].toInt()
        assertEquals(4, position)

        // Another device (nothing of its own for this release) resumes from the sent position.
        app.component.databaseProvider.get().openHelper.writableDatabase.execSQL("DELETE FROM media_progress")
        // media_progress was just emptied, so latestProgress below can only come from what
        // refreshProgress fetches from the server.
        val releases = app.component.releaseRepositoryProvider.get()
        releases.fetchRelease("1001")
        releases.refreshProgress(userId)
        assertEquals(position, AccountSettingsStore(releases.dataStore).latestProgress(userId, "1001")?.trackPosition)
    }

    /** The reader's position goes to the same queue, as an e-book position of its track. */
    @Test
    fun aReadPositionIsQueuedForSending() = runBlocking {
        // This test signs in no one; its queued state is keyed by the tag's "u1".
        val item = ContentItem(ResourceSourceType.ONLINE, BookFormat.EPUB, Uri.parse(server.baseUrl() + "files/t-1004-1.epub"),
                ReaderItemTag("u1", "1004", "t-1004-1", null))
        // The listeners are called directly, with no reader engine behind them.
        app.component.readerListenerRegistryProvider.get().listeners.forEach { it.onProgressChanged(item, ProgressInfo(2, 5, "/6/4!/4/2")) }

        await { store.loadState("u1") != null }
        val queued = store.loadState("u1")!!.progress
        assertEquals("t-1004-1", queued.entityId)
        assertEquals("ebook", queued.positionType)
        assertEquals("/6/4!/4/2", queued.positionSelector)
        assertEquals(0.5f, queued.positionRatio)
    }
}
