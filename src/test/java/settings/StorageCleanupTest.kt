package settings

import account.openSettings
import account.startOnHome
import actiondialog.ActionDialogFragment
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.catalog.DownloadStatus2
import app.di.downloadControllerProvider
import app.di.downloadRepositoryProvider
import app.download.DownloadStorage
import common.result.Result
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * Storage from the start (Browse's avatar -> Settings): a downloaded release shows in the storage
 * rows; "all releases" asks first, then removes the user's downloads (rows and files) and hides the row.
 */
@RunWith(RobolectricTestRunner::class)
class StorageCleanupTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    init {
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun stop() = server.stop()

    @Test
    fun deleteAllDownloadsAfterConfirming() {
        val downloads = app.component.downloadControllerProvider.get()
        val track = DownloadStorage(app).trackFile("1001", "t-1001-1").apply { parentFile!!.mkdirs() }
        track.writeBytes(ByteArray(4096))
        runBlocking {
            val repository = app.component.downloadRepositoryProvider.get()
            // As a download does: the release and its tracks are fetched and stored first (without
            // them the release counts as kept by other users and its files stay).
            val trackIds = (repository.getRelease("1001") as Result.Success).data
            repository.insertTracks("u-100", "1001", trackIds)
            repository.updateStates("u-100", arrayOf(DownloadStatus2.PROCESSING), DownloadStatus2.COMPLETED)
        }
        val settings = app.startOnHome().openSettings()
        val row = settings.requireView().findViewById<View>(R.id.all_releases_size_row)
        awaitMain { row.isShown }
        assertTrue("the all-releases row shows the download", row.isShown)

        row.performClick()
        val confirm = { settings.parentFragmentManager.findFragmentByTag("delete_all_downloads") as? ActionDialogFragment }
        awaitMain { confirm()?.view != null }
        assertTrue("no download removed before confirming", track.exists())
        confirm()!!.requireView().findViewById<View>(R.id.positive_button).performClick()

        val left = { runBlocking { downloads.getDownloadedReleaseIds("u-100") } }
        awaitMain { left().isEmpty() && !row.isShown }
        assertEquals(emptyList<String>(), left())
        assertFalse("the row hides once nothing is downloaded", row.isShown)
        assertFalse("the downloaded track file is deleted", track.exists())
    }
}
