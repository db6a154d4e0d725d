/*
 * Checks the release-group view model against the stub server for two collection types. Each test
 * starts the stub and logs in first. purchasedTitles builds the view model through
 * ConformanceProfile with the collection type in its saved state, observes its loading flag and
 * release titles, and returns once both conditions hold. The default type is PURCHASED.
 */
package release

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.browse.ContentType
import app.di.BaseApplication
import app.di.ComponentBuilder
import app.dialog.ReleaseGroupViewModel
import beatstub.BeatStubServer
import common.result.Result
import component.ConformanceProfile
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.call
import signin.logIn
import signin.startStubServer

/**
 * The Purchased list of My Books (a release-group screen opened by collection type): a book bought
 * through the release repository (POST charges) is listed.
 * The Reviewed list (same screen) lists the books the user has rated, as the server has them.
 */
@RunWith(RobolectricTestRunner::class)
class PurchasedListTest {
    private lateinit var server: BeatStubServer
    /**
     * A getter, so each use fetches the application context afresh.
     */
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun setUp() {
        server = app.startStubServer()
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun tearDown() = server.stop()

    private fun purchasedTitles(type: ContentType = ContentType.PURCHASED): List<String>? {
        val viewModel = ConformanceProfile(app.component, ComponentBuilder(app.component))
            .savedStateHandle(SavedStateHandle(mapOf("release_group_type" to type)))
            .build()
            .create(ReleaseGroupViewModel::class.java) as ReleaseGroupViewModel
        var titles: List<String>? = null
        var loading = true
        viewModel.isLoading.observeForever { loading = it }
        viewModel.releases.observeForever { list -> titles = list.map { it.release.title } }
        // Titles are returned only after a non-empty list has arrived and loading has ended, so a
        // collection with no titles never passes this wait.
        awaitMain { titles?.isNotEmpty() == true }
        awaitMain { !loading }
        return titles
    }

    @Test
    fun aBoughtBookIsListed() {
        // A balance of 7 that ends at 2 means activating 1002 costs 5 here.
        server.setBalance("u-100", 7)
        val bought = runBlocking { app.component.releaseRepositoryProvider.get().activateRelease("1002", "u-100") }

        assertTrue(bought is Result.Success)
        assertEquals(2L, server.balance("u-100"))
        assertEquals(listOf("Northern Lights"), purchasedTitles())
    }

    @Test
    fun aRatedBookIsListedAsReviewed() {
        // The rating is posted straight to the server, not through a repository, so the Reviewed
        // list can only come from what the server returns.
        server.call(app.component.retrofitFactoryProvider.get(), "ratings", """{"entity_id": "1002", "entity_type": "release", "score": 4}""")

        assertEquals(listOf("Northern Lights"), purchasedTitles(ContentType.REVIEWED))
    }
}
