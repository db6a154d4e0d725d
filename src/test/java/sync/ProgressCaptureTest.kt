/*
 * Checks that positions end up in the local columns of the media_progress table for user "u1". The
 * player test submits a six-second track starting at 3000 ms. It then polls localPosition while
 * stepping the Robolectric main looper, for at most 20 s of wall time. The reader test uses no
 * reader engine: it calls onProgressChanged on every registered listener, then polls the selector
 * column.
 */
package sync

import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.catalog.PlaybackResourceTag
import app.catalog.ReleasePlaybackItem
import app.catalog.ResourceType
import app.content.ContentItem
import app.content.ProgressInfo
import app.content.ResourceSourceType
import app.di.readerListenerRegistryProvider
import app.reader.ReaderItemTag
import java.time.Duration
import no.rensavo.BeatApplication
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
import signin.startStubServer

/**
 * The positions the player and the reader reach are saved on the device (media_progress, local columns)
 * by the progress collector the app starts with (its startup task).
 */
@RunWith(RobolectricTestRunner::class)
class ProgressCaptureTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun stop() = server.stop()

    /**
     * Returns the column's value as a string, or null when no row matches or the value is SQL
     * NULL; use closes the cursor. The column name is spliced into the SQL, so callers pass only
     * the fixed names in this file.
     */
    private fun local(column: String, trackId: String): String? = app.component.databaseProvider.get().openHelper.readableDatabase
        .query("SELECT $column FROM media_progress WHERE user_id = ? AND entity_id = ?", arrayOf<Any>("u1", trackId))
        .use { if (it.moveToFirst() && !it.isNull(0)) it.getString(0) else null }

    /**
     * Read as whole seconds: playback starts at 3000 ms and the test expects at least 3.
     */
    private fun localPosition(): Int? = local("local_position", "t-1001-1")?.toInt()

    @Test
    fun aPlayedPositionIsSavedOnTheDevice() {
        val item = PlayerEngineItem(
            resources = listOf(PlayerEngineResource(Uri.parse(server.baseUrl() + "files/t-1001-1.wav"), 6_000L, PlaybackResourceTag("t-1001-1"))),
            type = SourceType.ONLINE,
            duration = 6_000L,
            metaData = PlayerEngineItemMetaData("Quiet Harbour", "Ada Berg", null, null, "1001"),
            tag = ReleasePlaybackItem("u1", "1001", ResourceType.ONLINE, 6, null),
        )
        // Playing from 3 s into the track.
        app.component.playerEngineProvider.get().submit(item, 3_000, true)

        // The collector samples the player's progress every 5 s.
        val end = System.currentTimeMillis() + 20_000
        // A missing row counts as 0, so the loop runs until the saved value reaches 3 or the
        // deadline passes.
        while ((localPosition() ?: 0) < 3 && System.currentTimeMillis() < end) {
            // Moves the main looper's clock 50 ms per step, so the 5 s sampling comes after about
            // 100 steps; the sleep gives other threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertTrue("saved position: ${localPosition()}", (localPosition() ?: 0) >= 3)
    }

    /** The reading position the reader engine reports (its selector and ratio) is saved as well. */
    @Test
    fun aReadPositionIsSavedOnTheDevice() {
        val item = ContentItem(ResourceSourceType.ONLINE, BookFormat.EPUB, Uri.parse(server.baseUrl() + "files/t-1004-1.epub"),
                ReaderItemTag("u1", "1004", "t-1004-1", null))
        app.component.readerListenerRegistryProvider.get().listeners.forEach { it.onProgressChanged(item, ProgressInfo(2, 5, "/6/4!/4/2")) }

        val end = System.currentTimeMillis() + 10_000
        // Only sleeps, without stepping the main looper as the player test does.
        while (local("local_position_selector", "t-1004-1") == null && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals("/6/4!/4/2", local("local_position_selector", "t-1004-1"))
        assertEquals(0.5f, local("local_position_ratio", "t-1004-1")?.toFloat())
    }
}
