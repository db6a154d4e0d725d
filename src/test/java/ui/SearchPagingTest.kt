package ui

import androidx.test.core.app.ApplicationProvider
import app.di.BaseApplication
import beatstub.BeatStubServer
import common.result.Result
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.SearchRepository
import signin.startStubServer

/**
 * A search's "see all" lists, page by page, through the app's own API client (the
 * application component's RetrofitFactory) against the server stand-in, signed in as a guest.
 */
@RunWith(RobolectricTestRunner::class)
class SearchPagingTest {
    private lateinit var server: BeatStubServer
    private lateinit var repository: SearchRepository

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        server = app.startStubServer()
        val factory = app.component.retrofitFactoryProvider.get()
        runBlocking {
            val guest = factory.authRepository.authenticateGuest() as Result.Success
            factory.credentialsStore.saveCredentials(guest.data)
        }
        repository = SearchRepository(factory.apiService)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun pagesFollowTheRangeAndMatchTheQuery() = runBlocking {
        // Every release's name or author holds an "a": one a page, the first pages say more follow.
        val first = repository.searchReleases("a", page = 0, size = 1)
        val second = repository.searchReleases("a", page = 1, size = 1)
        assertEquals(1, first.items.size)
        assertTrue(first.hasMore)
        assertEquals(1, second.offset)
        assertTrue(first.items.single().id != second.items.single().id)

        val series = repository.searchSeries("harbour")
        assertEquals(listOf("Harbour Tales"), series.items.map { it.name })
        assertFalse(series.hasMore)
        assertEquals(emptyList<String>(), repository.searchActors("harbour").items.map { it.name })
    }
}
