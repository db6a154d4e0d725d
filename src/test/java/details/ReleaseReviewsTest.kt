/*
 * Checks that RatingListViewModel, built from a ViewModelComponent for release 1001, pages in
 * ratings from the stub server and exposes the user's own rating on a separate LiveData. The test
 * first submits its own rating through the repository, then observes both LiveData forever and
 * waits on the main looper until each has delivered.
 */
package details

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.catalog.Rating
import app.di.ComponentBuilder
import app.navigation2.SessionNavigationHolder
import app.rating2.RatingListViewModel
import app.sessionstore.SessionStore
import component.ViewModelComponent
import component.ratingRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * Reading a release's reviews: the reviews screen's view model pages in the other readers'
 * ratings from the server and shows the user's own rating apart.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseReviewsTest {
    private val beat = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = beat.startStubServer()
    private val component = ViewModelComponent(beat.component, ComponentBuilder(beat.component), SavedStateHandle(mapOf("release_id" to "1001")))

    @After
    fun stop() = server.stop()

    @Test
    fun theReleasesRatingsArePagedInAndTheUsersOwnIsShownApart() {
        val factory = beat.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        val userId = runBlocking { SessionNavigationHolder(SessionStore(factory.sessionStore)).createNavigationState().first() }
        // Runs before the view model exists, so its first page load can already include this
        // rating.
        runBlocking { component.ratingRepository().submitRating(4, userId, "Mine", "1001") }

        val viewModel = component.create(RatingListViewModel::class.java) as RatingListViewModel
        var ratings: List<Rating> = emptyList()
        var own: Rating? = null
        viewModel.pageState.items.observeForever { ratings = it }
        viewModel.userRating.observeForever { own = it }
        // At least two items, because the test expects the user's own note and one other reader's
        // note in the paged list.
        awaitMain { ratings.size >= 2 && own != null }

        // Compared as a set, so the order of the page does not matter.
        assertEquals(setOf("Lovely and calm.", "Mine"), ratings.map { it.note }.toSet())
        assertEquals(4, own?.value)
    }
}
