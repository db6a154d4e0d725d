package account

import android.net.Uri
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import app.content.ContentItem
import app.content.ProgressInfo
import app.content.ResourceSourceType
import app.di.progress
import app.di.readerListenerRegistryProvider
import app.reader.ReaderItemTag
import app.session.PrefsSessionStore
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reader.BookFormat
import signin.awaitMain

/**
 * The device id: the first consumption report made after the start carries a device id the
 * session store made then; the id is kept in the store's file, so the next start reads it again
 * instead of making another.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceIdTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()

    @Test
    fun theDeviceIdIsMadeOnceAndKeptAcrossStarts() = runBlocking {
        val reports = app.component.reportDispatcherProvider.get().repository
        val item = ContentItem(ResourceSourceType.ONLINE, BookFormat.EPUB, Uri.parse("http://127.0.0.1/t-1004-1.epub"),
                ReaderItemTag("u1", "1004", "t-1004-1", null))
        app.component.readerListenerRegistryProvider.get().listeners.forEach { it.onProgressChanged(item, ProgressInfo(2, 5, "/6/4!/4/2")) }
        awaitMain { runBlocking { reports.pendingReports() }.isNotEmpty() }
        val deviceId = reports.pendingReports().single().deviceId!!
        assertEquals(deviceId, app.component.progress.sessionStoreProvider.get().sessionId())

        // The next start: a store over the file as the app left it reads the kept id.
        val kept = app.preferencesDataStoreFile("session")
        val restart = kept.copyTo(app.preferencesDataStoreFile("restart"))
        assertEquals(deviceId, PrefsSessionStore(PreferenceDataStoreFactory.create { restart }).sessionId())
    }
}
