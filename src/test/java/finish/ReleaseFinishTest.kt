package finish

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import account.screen
import account.startOnHome
import app.actions.ActionSink
import app.catalog.Action
import app.playback.PlaybackSource
import app.playback3.TrackIdDispatcher
import app.catalog.DownloadStatus2
import app.catalog.LibraryFilter
import app.catalog.ReleaseSelectionCriteria
import app.di.downloadControllerProvider
import app.di.downloadRepositoryProvider
import app.download.DownloadStorage
import app.release2.ReleaseAvailability
import app.screen.DestinationFactory
import app.screen.ReleaseSyncScreen
import app.screen.releaseDestination
import app.screen.RouteDestination
import home.HomeFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.presentation.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import release.details.ReleaseDetailsFragment2
import release.finish.ReleaseFinishFragment
import signin.awaitMain
import signin.call
import signin.logIn
import signin.startStubServer

/**
 * The end-of-book screen and Home's end-of-book routing: the action the release-finish tracker sends for a release that
 * ended reaches Home, which marks the release finished and opens its end-of-book screen; the screen
 * offers the next book of the series (1001 is the first of s1, 1002 the last), the series, more by
 * the author and related books, and removes the download.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseFinishTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()
    private val factory = app.component.retrofitFactoryProvider.get()

    init {
        server.logIn(factory)
    }

    /** The screens a test opened: closed before the server stops, so none posts a snackbar into the next test's set-up. */
    private val pages = mutableListOf<ActivityController<RootActivity>>()

    @After
    fun stop() {
        pages.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /** Home shows, with [releaseId] stored as a played release is. */
    private fun home(releaseId: String): RootActivity = app.startOnHome(pages).also {
        runBlocking { app.component.releaseRepositoryProvider.get().fetchReleaseDetails(releaseId, "u-100") }
    }

    /** Opens the end-of-book screen of [releaseId] as Home does (FinishRelease) and waits for its sections. */
    private fun RootActivity.openEndOfBook(releaseId: String): View {
        screen(HomeFragment::class.java)!!.viewModel.navigator.navigate(RouteDestination(screen = ReleaseSyncScreen(releaseId)))
        awaitMain { screen(ReleaseFinishFragment::class.java)?.view?.findViewById<View>(R.id.finish_author_title)?.isShown == true }
        return screen(ReleaseFinishFragment::class.java)!!.requireView()
    }

    /** What the release-finish tracker sends when [releaseId] ends (ReleaseCompletionCollector). */
    private fun end(releaseId: String) {
        val sessions = app.component.navigationComponent.sessionNavigationHolderProvider.get()
        val bridge = PlaybackSource(TrackIdDispatcher(ActionSink { app.component.databaseProvider.get().actorDao }, sessions))
        runBlocking { bridge.sendAction(releaseId, Action.FINISH_RELEASE, releaseId) }
    }

    @Test
    fun aReleaseThatEndsIsMarkedFinishedAndOpensItsEndOfBookScreen() {
        val activity = home("1001")
        end("1001")
        awaitMain { activity.screen(ReleaseFinishFragment::class.java) != null }
        assertEquals("1001", activity.screen(ReleaseFinishFragment::class.java)?.arguments?.getString("release_id"))
        awaitMain { server.call(factory, "users/u-100/releases?type=finished").contains("\"1001\"") }
        assertTrue(server.call(factory, "users/u-100/releases?type=finished").contains("\"1001\""))
    }

    @Test
    fun theEndOfBookScreenOffersTheNextBookAndRemovesTheDownload() {
        val track = DownloadStorage(app).trackFile("1001", "t-1001-1").apply { parentFile!!.mkdirs() }
        track.writeBytes(ByteArray(4096))
        val activity = home("1001")
        runBlocking {
            val downloads = app.component.downloadRepositoryProvider.get()
            downloads.insertTracks("u-100", "1001", listOf("t-1001-1", "t-1001-2"))
            downloads.updateStates("u-100", arrayOf(DownloadStatus2.PROCESSING), DownloadStatus2.COMPLETED)
        }
        val page = activity.openEndOfBook("1001")
        val next = page.findViewById<Button>(R.id.finish_next_button)
        val remove = page.findViewById<Button>(R.id.finish_remove_download_button)
        val series = page.findViewById<TextView>(R.id.finish_series_title)
        val author = page.findViewById<TextView>(R.id.finish_author_title)
        // The server's answers (series, author's releases, download size) arrive in any order.
        awaitMain { next.isShown && remove.isShown && remove.text.contains("4.1") && series.text.isNotEmpty() && author.text.isNotEmpty() }
        assertEquals("Harbour Tales", series.text.toString())
        assertEquals("More by Astrid Holm", author.text.toString())
        assertTrue("the download's size: ${remove.text}", remove.text.contains("4.1"))

        remove.performClick()
        awaitMain { !remove.isShown }
        assertFalse("the downloaded file is deleted", track.exists())
        assertEquals(emptyList<String>(), runBlocking { app.component.downloadControllerProvider.get().getDownloadedReleaseIds("u-100") })

        next.performClick()
        awaitMain { activity.screen(ReleaseDetailsFragment2::class.java)?.arguments?.getString("release_id") == "1002" }
        assertEquals("1002", activity.screen(ReleaseDetailsFragment2::class.java)?.arguments?.getString("release_id"))
    }

    /** The book ends while its page, opened as a list opens it, covers Home; rating it keeps the next book. */
    @Test
    fun theEndOfBookScreenOpensOverTheReleasePageAndKeepsTheNextBookAfterRating() {
        val activity = home("1001")
        activity.screen(HomeFragment::class.java)!!.viewModel.router.navigate(DestinationFactory.releaseDestination("1001"))
        awaitMain { activity.screen(ReleaseDetailsFragment2::class.java) != null }
        end("1001")
        awaitMain { activity.screen(ReleaseFinishFragment::class.java)?.view?.findViewById<View>(R.id.finish_next_button)?.isShown == true }
        val page = activity.screen(ReleaseFinishFragment::class.java)!!.requireView()
        assertTrue("the next book is offered", page.findViewById<View>(R.id.finish_next_button).isShown)

        page.findViewById<RatingBar>(R.id.finish_rating_bar).rating = 4f
        page.findViewById<Button>(R.id.finish_rate_button).performClick()
        awaitMain { server.call(factory, "ratings?entity_id=1001").replace(" ", "").contains("\"my_score\":4") }
        // The rating refreshes the release, and the screen's lists with it.
        awaitMain { page.findViewById<View>(R.id.finish_next_button).isShown }
        assertTrue("the next book stays after rating", page.findViewById<View>(R.id.finish_next_button).isShown)
    }

    @Test
    fun theLastBookOfASeriesOffersNoNextBook() {
        val page = home("1002").openEndOfBook("1002")
        val cache = app.component.releaseRepositoryProvider.get().dataStore.cache
        awaitMain { runBlocking { cache.observe("next_release_availability_u-100").first() } == ReleaseAvailability.Unavailable }
        assertEquals(ReleaseAvailability.Unavailable, runBlocking { cache.observe("next_release_availability_u-100").first() })
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertFalse("no next book", page.findViewById<View>(R.id.finish_next_button).isShown)
    }

    @Test
    fun theRelatedBooksAreStoredWithTheirAuthors() {
        // Only the related-books sync runs, so nothing else has stored 1002 (by Astrid Holm, as 1001).
        val repository = app.component.releaseRepositoryProvider.get()
        val related = LibraryFilter.RelatedFilter("1001")
        runBlocking { repository.fetchReleases(related, "u-100") }
        val rows = runBlocking { repository.observeReleases(flowOf("u-100"), ReleaseSelectionCriteria(releaseContext = related)).first() }
        assertEquals(listOf("Northern Lights" to "Astrid Holm"), rows.map { it.release.title to it.mainAuthor?.name })
    }
}
