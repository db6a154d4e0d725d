/*
 * Covers the edition tabs in two ways. The first test goes directly through
 * ReleaseDetailsContainerViewModel, fed by rows written into the release repository's data store.
 * The second uses the real page opened by a release link. The first test needs no login, because
 * it only reads stored alternates; the second signs in so the page can load from the stub server,
 * and then switches editions by selecting a tab.
 */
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
import release.details.ReleaseDetailsFragment
import release.details.ReleaseDetailsFragment2
import account.openReleaseLink
import account.screen
import com.google.android.material.tabs.TabLayout
import no.rensavo.R
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * The details screen's audio/e-book tabs: the editions stored for a release become one tab
 * each, with the opened release selected; on the page, the opened release's tab is the selected one.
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
            // Writes both alternate rows in one transaction; each row links an edition id and its
            // type to release 1001.
            repository.dataStore.database.withTransaction {
                repository.dataStore.insertAlternates(listOf(
                    AlternateRelease("1001", "audio-book", "1001"),
                    AlternateRelease("1004", "ebook", "1001"),
                ))
            }
        }
        // Built by hand with release_id 1001 in its saved state, which decides that the 1001 item
        // is the selected one.
        val viewModel = ReleaseDetailsContainerViewModel(
            app.component.eventTrackerProvider.get(), repository, SavedStateHandle(mapOf("release_id" to "1001"))
        )
        var tabs: List<AlternateItem>? = null
        viewModel.alternatesLive.observeForever { tabs = it }
        // Polls for up to 20 seconds, idling the main looper, until the LiveData emits; a null
        // after the deadline fails the assertion.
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

    /** The e-book's page (1004) selects its E-book tab; the Audio book tab opens the audio edition (1005). */
    @Test
    fun anEbooksPageSelectsItsTabAndTheOtherTabOpensTheAlternate() {
        server.logIn(app.component.retrofitFactoryProvider.get())
        val activity = app.openReleaseLink("1004")
        var tabs: TabLayout? = null
        // Waits until the tab layout has both tabs, since the selection is only read once both
        // exist.
        awaitMain { tabs = activity.screen<ReleaseDetailsFragment>()?.view?.findViewById<TabLayout>(R.id.tab_layout)?.takeIf { it.tabCount == 2 }; tabs != null }
        assertEquals("E-book", tabs!!.getTabAt(tabs!!.selectedTabPosition)?.text?.toString())
        // Tab 0 is expected to be the audio tab; selecting it should replace the page with one
        // whose release_id argument is 1005.
        tabs!!.getTabAt(0)!!.select()
        awaitMain { activity.screen<ReleaseDetailsFragment2>()?.arguments?.getString("release_id") == "1005" }
        assertEquals("1005", activity.screen<ReleaseDetailsFragment2>()?.arguments?.getString("release_id"))
    }
}
