package sync

import androidx.test.core.app.ApplicationProvider
import app.data.dao.ContentStore
import app.di.sync
import app.dispatch.ReleaseExternalIdRepository
import app.download6.UserActionType
import app.entity.BookmarkEntity
import app.entity.UserActionEntity
import app.sync.ChangeIdRepository
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.logIn
import signin.startStubServer

/**
 * Job C20: a change made while it could not be sent (queued) goes out with the next user actions
 * sync, and a change made on another device comes in with it (the server's change feed).
 */
@RunWith(RobolectricTestRunner::class)
class UserActionsSyncTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun queuedActionGoesOutAndAnotherDevicesChangeComesIn() = runBlocking {
        val factory = app.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        val database = app.component.databaseProvider.get()
        val sync = app.component.sync.syncRepositoryProvider.get()
        fun call(path: String, json: String? = null) = factory.client.newCall(Request.Builder().url(server.baseUrl() + path)
            .apply { if (json != null) post(json.toRequestBody("application/json".toMediaType())) }.build())
            .execute().use { it.body!!.string() }

        // Put on the wishlist while the server could not be reached: the action waits in the queue.
        val changeIds = ChangeIdRepository(database)
        changeIds.insertChange(UserActionEntity("u-100", "1001", UserActionType.POST_RELEASE_TO_WISHLIST, OffsetDateTime.now()))
        sync.refreshAll("u-100")
        assertEquals(emptyList<Any>(), changeIds.changeDao.updateReleaseStatus("u-100"))
        val wishlist = call("users/u-100/releases?type=wishlist")
        assertTrue(wishlist, wishlist.contains("\"id\":\"1001\""))

        // Another device bookmarks release 1002 at 42 s; the next sync stores that bookmark here.
        val posted = call("bookmarks", """{"entity_type":"release","entity_id":"1002","position_type":"audio","position":42}""")
        val bookmarkId = Regex("\"id\":\"([^\"]+)\"").find(posted)!!.groupValues[1]
        sync.refreshAll("u-100")
        val bookmarks = ReleaseExternalIdRepository(database).dao as ContentStore
        assertEquals(42, (bookmarks.fetchRemote(bookmarkId) as BookmarkEntity?)?.position)
    }
}
