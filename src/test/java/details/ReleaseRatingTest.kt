/*
 * Exercises the rating repository and the rating view model against the stub server, reading the
 * stored rating back through the DAO's flow. A ViewModelComponent, whose saved state holds
 * release_id 1001, supplies both the repository and the view model, so the objects in a test share
 * one store. Each test signs in first and takes the navigation state's first value as the user id.
 */
package details

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.ComponentBuilder
import app.entity.RatingEntity
import app.navigation2.SessionNavigationHolder
import app.rating.RatingViewModel
import app.sessionstore.SessionStore
import common.result.Result
import component.ViewModelComponent
import component.ratingRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.logIn
import signin.startStubServer

/**
 * The user's own rating (and the page's quick rating) of a release: the rating screen's view model
 * stores it at once and posts it; the stored copy then carries the server's id, and an edit is
 * patched. A rating the server refuses stays stored and is queued for a later sync.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseRatingTest {
    private val beat = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = beat.startStubServer()
    /**
     * Built once per test instance; the release_id in its saved state is the release that the view
     * model rates.
     */
    private val component = ViewModelComponent(beat.component, ComponentBuilder(beat.component), SavedStateHandle(mapOf("release_id" to "1001")))

    @After
    fun stop() = server.stop()

    /**
     * Logs in, then reads the first value of the navigation state flow as the signed-in user's id;
     * a null value fails on the !!.
     */
    private fun signIn(): String {
        val factory = beat.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        return runBlocking { SessionNavigationHolder(SessionStore(factory.sessionStore)).createNavigationState().first() }!!
    }

    /**
     * Takes the current row for this user and release from the DAO's flow, or null when none is
     * stored.
     */
    private fun stored(userId: String, releaseId: String) = runBlocking {
        component.ratingRepository().store.ratingDao.observe(userId, releaseId).first() as RatingEntity?
    }

    @Test
    fun aRatingIsPostedThenKeptUnderTheServersIdAndCanBeEdited() {
        val userId = signIn()
        val viewModel = component.create(RatingViewModel::class.java) as RatingViewModel

        viewModel.rateRelease(4, "Good")
        // Polls for up to 20 seconds, idling the main looper each round, until the stored id
        // starts with r, which the test reads as the server's id replacing the local one.
        val deadline = System.currentTimeMillis() + 20_000
        while (stored(userId, "1001")?.ratingId?.startsWith("r") != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val rating = stored(userId, "1001")!!
        assertTrue(rating.ratingId, rating.ratingId.startsWith("r"))
        assertEquals(4, rating.value)

        // The edit passes the stored rating's id, so it targets the existing rating; a Success
        // result and a stored value of 5 show that the row was updated.
        val edited = runBlocking { viewModel.releaseAlternatesLoader(5, rating.ratingId, "Better", "1001") }
        assertTrue(edited.toString(), edited is Result.Success)
        assertEquals(5, stored(userId, "1001")!!.value)
    }

    @Test
    fun aRatingTheServerRefusesStaysStoredAndIsQueued() = runBlocking {
        val userId = signIn()

        // Submits with a null rating id for a release the stub server does not know, so the post
        // fails.
        val result = component.ratingRepository().submitRating(3, userId, null, "no-such-release")

        assertTrue(result is Result.Error)
        assertEquals(3, stored(userId, "no-such-release")!!.value)
        // The list this DAO call returns for the user must hold exactly one entry after the failed
        // post.
        val queued = beat.component.databaseProvider.get().userBookmarkDao.updateReleaseStatus(userId) as List<*>
        assertEquals(1, queued.size)
    }
}
