package sync

import androidx.test.core.app.ApplicationProvider
import app.catalog.LibraryFilter
import app.entity.MediaProgressEntity
import app.model.Progress
import app.progress4.AccountSettingsStore
import common.result.Result
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.partnerLogin
import signin.startStubServer

/**
 * Positions another device sent are fetched, with the recently played list, into the
 * device's store, and the player resumes from the newest of this device's and the server's position.
 */
@RunWith(RobolectricTestRunner::class)
class ProgressFetchTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun theNewestPositionWins() = runBlocking {
        val factory = app.component.retrofitFactoryProvider.get()
        val credential = server.partnerLogin(factory)
        factory.credentialsStore.saveCredentials(credential)
        val userId = credential.userId!!
        val releases = app.component.releaseRepositoryProvider.get()
        val store = AccountSettingsStore(releases.dataStore)
        val dao = app.component.databaseProvider.get().downloadDao

        // Listened to 2 s on this device an hour ago; another device sent 4 s a minute ago.
        dao.syncDocument(MediaProgressEntity(userId, "t-1001-1", "track", "audio",
                localPositionChangedAt = OffsetDateTime.now().minusHours(1), localPosition = 2))
        factory.apiClient.reportProgress(Progress(OffsetDateTime.now().minusMinutes(1), "t-1001-1", "track", positionType = "audio", stopPosition = 4))
        // My Books' refresh on this device syncs the recently played releases and their tracks' positions.
        assertEquals(Result.Success(Unit), releases.fetchReleases(LibraryFilter.RecentFilter, userId))
        assertEquals(4, store.latestProgress(userId, "1001")?.trackPosition)

        // Listening on here again makes this device's position the newest.
        dao.syncDocument(MediaProgressEntity(userId, "t-1001-1", "track", "audio",
                localPositionChangedAt = OffsetDateTime.now(), localPosition = 5))
        assertEquals(5, store.latestProgress(userId, "1001")?.trackPosition)
    }
}
