package details

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.room.withTransaction
import androidx.test.core.app.ApplicationProvider
import app.browse.AlternateItem
import app.catalog.ReleaseType
import app.entity.AlternateRelease
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import release.details.ReleaseDetailsContainerViewModel
import signin.startStubServer

/**
 * The details screen's audio/e-book tabs: the editions stored for a release become one tab
 * each, with the opened release selected.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseTabsTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun theStoredEditionsBecomeTabsWithTheOpenedOneSelected() {
        val repository = app.component.releaseRepositoryProvider.get()
        runBlocking {
            repository.dataStore.database.withTransaction {
                repository.dataStore.insertAlternates(listOf(
                    AlternateRelease("1001", "audio-book", "1001"),
                    AlternateRelease("1004", "ebook", "1001"),
                ))
            }
        }
        val viewModel = ReleaseDetailsContainerViewModel(
            app.component.eventTrackerProvider.get(), repository, SavedStateHandle(mapOf("release_id" to "1001"))
        )
        var tabs: List<AlternateItem>? = null
        viewModel.alternatesLive.observeForever { tabs = it }
        val deadline = System.currentTimeMillis() + 20_000
        while (tabs == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(
            listOf(AlternateItem("1001", ReleaseType.AUDIO_BOOK, true), AlternateItem("1004", ReleaseType.E_BOOK, false)),
            tabs?.sortedBy { it.releaseId }
        )
    }
}
