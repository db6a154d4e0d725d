/*
 * Builds UserReleaseGroupService by hand from the app's database, release repository and Retrofit
 * factory. It pairs the service with an EventTracker that only records events, and sends release
 * 1001 through TrackedEventSender. The test then checks that the call succeeded, that the recorder
 * holds exactly one AddToFavorites event, and that the stub server's favourites list for u-100
 * names 1001.
 */
package tracking

import androidx.test.core.app.ApplicationProvider
import app.action.EventTracker
import app.action.UserAction
import app.api2.HeaderPaginationHandler
import app.api2.PaginatedCollectionFetcher
import app.logging.PageKeyFormatter
import app.navigation2.SessionNavigationHolder
import app.releasegroup.ReleaseGroupLocalDataSource
import app.releasegroup.ReleaseGroupRemoteDataSource
import app.releasegroup.UserReleaseGroupService
import app.sessionstore.SessionStore
import app.sync.BaseChangeIdFetcher
import app.sync.ChangeIdRepository
import app.sync.UserActionsRemoteDataSource
import app.tracking.TrackedEventSender
import common.result.Result
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.logIn
import signin.startStubServer

/**
 * Adding a release to the favourites is tracked ("favourite") and posted to the server
 * as the signed-in user's favourite.
 */
@RunWith(RobolectricTestRunner::class)
class FavouritePostTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun aFavouriteIsTrackedAndPosted() = runBlocking {
        val factory = app.component.retrofitFactoryProvider.get()
        // The favourites URL read at the end uses u-100, the user this login is expected to sign
        // in.
        server.logIn(factory)
        val database = app.component.databaseProvider.get()
        val repository = app.component.releaseRepositoryProvider.get()
        val changeIds = ChangeIdRepository(database)
        // One ChangeIdRepository is shared by the service and its BaseChangeIdFetcher.
        val groups = UserReleaseGroupService(
            ReleaseGroupLocalDataSource(database, repository.dataStore),
            ReleaseGroupRemoteDataSource(factory.apiService, factory.apiCaller, HeaderPaginationHandler.Factory(),
                PaginatedCollectionFetcher(factory.apiCaller, PageKeyFormatter())),
            repository.dataStore, repository.remoteApi, changeIds,
            BaseChangeIdFetcher(UserActionsRemoteDataSource(factory.apiService), changeIds),
        )
        // Compared with a one-element list, so an extra or repeated event fails the test.
        val tracked = mutableListOf<UserAction>()
        val tracker = object : EventTracker {
            // Left empty: the test needs no setup, only the recorded events.
            override fun initialize(application: no.rensavo.BeatApplication, dataProvider: analytics.EventTrackerInitializer) {}
            override fun track(event: UserAction) { tracked += event }
        }
        val sessions = SessionNavigationHolder(SessionStore(factory.sessionStore))

        val result = TrackedEventSender(sessions, groups, tracker).sendTrackedEvent("1001")

        assertTrue("$result", result is Result.Success<*>)
        assertEquals(listOf<UserAction>(UserAction.AddToFavorites("1001")), tracked)
        // Read with the factory's client, the one the login went through.
        val body = factory.client.newCall(Request.Builder().url(server.baseUrl() + "users/u-100/favourites/releases").build())
            .execute().use { it.body!!.string() }
        // Matches the quoted id anywhere in the body.
        assertTrue(body, body.contains("\"1001\""))
    }
}
