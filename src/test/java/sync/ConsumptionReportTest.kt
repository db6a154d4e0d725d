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
import app.reader.ReaderItemTag
import beatstub.BeatStubServer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.sdk.android.report.dispatcher.data.worker.ReportDispatcherWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlayerEngineItem
import player.PlayerEngineItemMetaData
import player.PlayerEngineResource
import player.SourceType
import reader.BookFormat
import signin.logIn
import signin.partnerLogin
import signin.startStubServer

/**
 * Consumption reports through the reporting chain the app sets up at start (ReportingInitializer): a play makes a
 * consumption report (PlaybackReporter -> the player broker's emitter -> the dispatcher's queue) that
 * ReportDispatcherWorker posts; without a network the worker asks for a retry and the report waits.
 */
@RunWith(RobolectricTestRunner::class)
class ConsumptionReportTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private var server: BeatStubServer = app.startStubServer()
    private val factory = app.component.retrofitFactoryProvider.get()
    private val reports = app.component.reportDispatcherProvider.get().repository

    @After
    fun stop() = server.stop()

    /** Lets the player play (the main looper) until [done] holds or [ms] pass. */
    private inline fun await(ms: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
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
            writeBytes(header.array() + ByteArray(data) { 0x80.toByte() })
        }
    }

    private fun runWorker(): ListenableWorker.Result =
        TestListenableWorkerBuilder.from(app, ReportDispatcherWorker::class.java)
            .setWorkerFactory(app.workerFactory).build().startWork().get()

    @Test
    fun aPlayIsReportedThenPostedAfterARetry() = runBlocking {
        val userId = server.partnerLogin(factory).also { factory.credentialsStore.saveCredentials(it) }.userId!!
        val item = PlayerEngineItem(
            resources = listOf(PlayerEngineResource(Uri.fromFile(silentWav(3)), 3_000L, PlaybackResourceTag("t-1001-1"))),
            type = SourceType.LOCAL,
            duration = 3_000L,
            metaData = PlayerEngineItemMetaData("Quiet Harbour", "Ada Berg", null, null, "1001"),
            tag = ReleasePlaybackItem(userId, "1001", ResourceType.ONLINE, 6, "shelf"),
        )
        // Robolectric's audio track takes the track (a downloaded one) at once: it plays to its end, which ends the report.
        app.component.playerEngineProvider.get().submit(item, 0, true)
        await { runBlocking { reports.pendingReports() }.isNotEmpty() }
        val report = reports.pendingReports().single()
        assertEquals(listOf("end", "release", "1001", userId, "shelf", true),
                listOf(report.action, report.entityType, report.entityId, report.userId, report.context, report.offline))
        assertTrue("${report.startPosition} -> ${report.stopPosition}", report.stopPosition!! > report.startPosition!!)
        assertEquals(true, report.isTerminal)

        // Offline: the worker asks to be run again and the report stays stored.
        server.stop()
        assertEquals(ListenableWorker.Result.retry(), runWorker())
        assertEquals(listOf(report), reports.pendingReports())

        server = app.startStubServer().also { it.logIn(factory) }
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertEquals(emptyList<Any>(), reports.pendingReports())
        val posted = server.reports().single()
        assertEquals(listOf("end", "1001", userId), listOf(posted["action"], posted["entity_id"], posted["user_id"]))
    }

    /** The reader's side: a position change is a reader report, stored for the same worker. */
    @Test
    fun aReadPositionIsReported() = runBlocking {
        val item = ContentItem(ResourceSourceType.ONLINE, BookFormat.EPUB, Uri.parse(server.baseUrl() + "files/t-1004-1.epub"),
                ReaderItemTag("u1", "1004", "t-1004-1", null))
        app.component.readerListenerRegistryProvider.get().listeners.forEach { it.onProgressChanged(item, ProgressInfo(2, 5, "/6/4!/4/2")) }

        await { runBlocking { reports.pendingReports() }.isNotEmpty() }
        val report = reports.pendingReports().single()
        assertEquals(listOf("reader.progress", "1004", "u1", "/6/4!/4/2", 0.5f, false),
                listOf(report.action, report.entityId, report.userId, report.readerPositionSelector, report.readerPositionRatio, report.offline))
    }
}
