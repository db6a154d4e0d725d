package sync

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.data.dao.ContentStore
import app.dispatch.ReleaseExternalIdRepository
import app.download6.UserActionType
import app.entity.BookmarkEntity
import app.entity.UserActionEntity
import app.sync.ChangeIdRepository
import java.time.Duration
import java.time.OffsetDateTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import signin.logIn
import signin.startStubServer

/**
 * A change made while it could not be sent (queued) goes out with the next user actions
 * sync, and a change made on another device comes in with it (the server's change feed, fetched
 * after the upload and from the upload's change id on). The
 * syncs are the app's own: started at its start, then each time the sync timer (5 minutes) ends.
 */
@RunWith(RobolectricTestRunner::class)
class UserActionsSyncTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun stop() = server.stop()

    private val factory by lazy { app.component.retrofitFactoryProvider.get() }
    private val database by lazy { app.component.databaseProvider.get() }

    /** Logs in "u-100" on a working (validated) connection: only then does the app sync. */
    private fun connect() {
        server.logIn(factory)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val working = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_VALIDATED) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, working)
    }

    /** A call of "another device" of the same user. */
    private fun call(path: String, json: String? = null, method: String = if (json != null) "POST" else "GET") =
        factory.client.newCall(Request.Builder().url(server.baseUrl() + path)
            .method(method, json?.toRequestBody("application/json".toMediaType())).build())
            .execute().use { it.body!!.string() }

    @Test
    fun queuedActionGoesOutAndAnotherDevicesChangeComesIn() = runBlocking {
        connect()

        // Another device bookmarks release 1002 at 42 s while this device's upload is being answered.
        var bookmarkId: String? = null
        server.beforeAnswer = java.util.function.Consumer { request ->
            if (request == "POST /releases/groups/wishlist/releases" && bookmarkId == null) {
                val posted = call("bookmarks", """{"entity_type":"release","entity_id":"1002","position_type":"audio","position":42}""")
                bookmarkId = Regex("\"id\":\"([^\"]+)\"").find(posted)!!.groupValues[1]
            }
        }

        // Put on the wishlist while the server could not be reached: the action waits in the queue.
        val changeIds = ChangeIdRepository(database)
        changeIds.insertChange(UserActionEntity("u-100", "1001", UserActionType.POST_RELEASE_TO_WISHLIST, OffsetDateTime.now()))
        syncUntil { (changeIds.changeDao.updateReleaseStatus("u-100") as List<*>).isEmpty() }
        assertTrue(call("users/u-100/releases?type=wishlist").contains("\"id\":\"1001\""))

        // The same sync fetches the feed after its upload (no timer runs out here): the bookmark,
        // newer than the upload's change id, is stored here.
        val bookmarks = ReleaseExternalIdRepository(database).dao as ContentStore
        withTimeout(10_000) {
            while ((bookmarks.fetchRemote(bookmarkId!!) as BookmarkEntity?)?.position != 42) {
                shadowOf(Looper.getMainLooper()).idle()
                delay(50)
            }
        }
    }

    @Test
    fun anotherDevicesShelfDeleteRemovesOnlyThatShelf() = runBlocking {
        connect()
        syncUntil { ChangeIdRepository(database).getBaseChangeId("u-100") != null }
        fun shelves() = database.query("SELECT release_group_id FROM user_release_group WHERE user_id = ?", arrayOf("u-100"))
            .use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toSet() }
        fun newShelf(name: String) = Regex("\"id\":\"([^\"]+)\"")
            .find(call("releases/groups", """{"name":"$name","releases":[{"id":"1001"}]}"""))!!.groupValues[1]

        // Another device makes two shelves, then deletes one: here only that one goes.
        val evening = newShelf("Evening")
        val morning = newShelf("Morning")
        syncUntil { shelves().containsAll(listOf(evening, morning)) }
        call("releases/groups/$evening", method = "DELETE")
        syncUntil { evening !in shelves() }
        assertEquals(setOf(morning), shelves())
    }

    @Test
    fun anotherDevicesWishlistEntryComesIn() = runBlocking {
        connect()
        // Anna's other device put "The Red Boat" on her wishlist (the stand-in's data): the sync's
        // pull of her change feed stores it in the wishlist the Wishlist tab lists.
        syncUntil {
            database.query("SELECT release_id FROM wishlist_release WHERE user_id = ?", arrayOf("u-100"))
                .use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() } == listOf("2002")
        }
    }

    /** Lets the sync timer run out until a sync has done [done]; a sync that never runs times out. */
    private suspend fun syncUntil(done: suspend () -> Boolean) = withTimeout(20_000) {
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
            delay(50)
        }
    }
}
