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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import signin.logIn
import signin.startStubServer

/**
 * Job C20: a change made while it could not be sent (queued) goes out with the next user actions
 * sync, and a change made on another device comes in with it (the server's change feed). The
 * syncs are the app's own: started at its start, then each time the sync timer (5 minutes) ends.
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
        // The device's network is a working (validated) connection: only then does the app sync.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val working = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_VALIDATED) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, working)
        val database = app.component.databaseProvider.get()
        fun call(path: String, json: String? = null) = factory.client.newCall(Request.Builder().url(server.baseUrl() + path)
            .apply { if (json != null) post(json.toRequestBody("application/json".toMediaType())) }.build())
            .execute().use { it.body!!.string() }

        // Put on the wishlist while the server could not be reached: the action waits in the queue.
        val changeIds = ChangeIdRepository(database)
        changeIds.insertChange(UserActionEntity("u-100", "1001", UserActionType.POST_RELEASE_TO_WISHLIST, OffsetDateTime.now()))
        syncUntil { call("users/u-100/releases?type=wishlist").contains("\"id\":\"1001\"") }
        assertEquals(emptyList<Any>(), changeIds.changeDao.updateReleaseStatus("u-100"))

        // Another device bookmarks release 1002 at 42 s; the next sync stores that bookmark here.
        val posted = call("bookmarks", """{"entity_type":"release","entity_id":"1002","position_type":"audio","position":42}""")
        val bookmarkId = Regex("\"id\":\"([^\"]+)\"").find(posted)!!.groupValues[1]
        val bookmarks = ReleaseExternalIdRepository(database).dao as ContentStore
        syncUntil { (bookmarks.fetchRemote(bookmarkId) as BookmarkEntity?)?.position == 42 }
    }

    /** Lets the sync timer run out until a sync has done [done]; a sync that never runs times out. */
    private suspend fun syncUntil(done: suspend () -> Boolean) = withTimeout(20_000) {
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
            delay(50)
        }
    }
}
