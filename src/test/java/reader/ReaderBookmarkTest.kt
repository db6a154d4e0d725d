/*
 * Signs in against a stub server and wires a BookmarkLocalDataSource by hand from the component's
 * database, release repository and API factory. It then posts one bookmark at a reader position
 * and reads the local bookmark table back. The assertions expect exactly one stored row carrying
 * the server's id, the note and the position selector.
 */
package reader

import androidx.test.core.app.ApplicationProvider
import app.bookmark.BookmarkLocalDataSource
import app.bookmark.BookmarkRemoteDataSource
import app.catalog.Position
import app.dispatch.ReleaseExternalIdRepository
import app.entity.BookmarkEntity
import app.navigation2.SessionNavigationHolder
import app.sync.BaseChangeIdFetcher
import app.sync.ChangeIdRepository
import app.sync.UserActionsRemoteDataSource
import common.result.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.logIn
import signin.startStubServer

/**
 * E-book reader, signed in: a bookmark created at a reader position is posted to the server and
 * the server's copy is what the user's bookmarks of the release hold locally.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderBookmarkTest {
    private val beat = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = beat.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun aReaderBookmarkIsPostedAndKeptUnderTheServersId() = runBlocking {
        val factory = beat.component.retrofitFactoryProvider.get()
        // Sign-in must come first: createNavigationState below reads the user from this session
        // store.
        server.logIn(factory)
        val database = beat.component.databaseProvider.get()
        val releases = beat.component.releaseRepositoryProvider.get()
        // One ChangeIdRepository is shared by the data source and its fetcher, so both see the
        // same change ids.
        val changeIds = ChangeIdRepository(database)
        val bookmarks = BookmarkLocalDataSource(
            ReleaseExternalIdRepository(database),
            BookmarkRemoteDataSource(factory.apiService, factory.apiCaller),
            releases.dataStore,
            releases.remoteApi,
            changeIds,
            BaseChangeIdFetcher(UserActionsRemoteDataSource(factory.apiService), changeIds),
        )
        // first() takes the current user id, which may be null; hence the !! when querying.
        val userId = SessionNavigationHolder(app.sessionstore.SessionStore(factory.sessionStore)).createNavigationState().first()

        // The position pairs a selector string with a 0.25 progress ratio, both for release
        // "1001".
        val result = bookmarks.postBookmark(userId, "1001", "Chapter 2", Position.ReaderPosition("/6/4!/4/2", 0.25f))

        assertTrue(result.toString(), result is Result.Success)
        // The unchecked cast treats whatever observeList emits as BookmarkEntity rows.
        @Suppress("UNCHECKED_CAST")
        val stored = database.favoriteReleaseDao.observeList(userId!!, "1001").first() as List<BookmarkEntity>
        // Exactly one row: the posted bookmark is stored once, not once locally and again from the
        // server.
        assertEquals(1, stored.size)
        // The id is expected to start with "bm", the form taken here to mean the server's id.
        assertTrue(stored[0].id, stored[0].id.startsWith("bm"))
        assertEquals("Chapter 2", stored[0].note)
        // The selector is stored as given, unchanged by the round trip.
        assertEquals("/6/4!/4/2", stored[0].readerPositionSelector)
    }
}
