package release

import androidx.test.core.app.ApplicationProvider
import app.catalog.MediaInfo
import app.catalog.ReleaseSelectionCriteria
import app.di.BaseApplication
import app.display.ReleaseDisplayOptions
import beatstub.BeatStubServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.call
import signin.logIn
import signin.startStubServer

/**
 * The release page's progress. The release bundle reads the release's tracks with the user's
 * positions and sums them as the first commit does (computePlaybackProgress): the chapters before
 * the most recently played one plus its position, out of all chapters' length.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseProgressTest {
    private lateinit var server: BeatStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun setUp() {
        server = app.startStubServer()
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theReleaseShowsTheUsersPositionAcrossItsChapters() {
        val repository = app.component.releaseRepositoryProvider.get()
        // 1001 has two chapters of 6 s; the user stopped 3 s into the second one (on another device).
        server.call(app.component.retrofitFactoryProvider.get(), "progresses",
            """{"entity_id": "t-1001-2", "entity_type": "track", "stop_position": 3, "date_changed": "2030-01-01T00:00:00"}""")
        val info = runBlocking {
            repository.fetchRelease("1001")
            repository.refreshProgress("u-100")
            withTimeout(10_000) {
                repository.observeRelease("1001", ReleaseDisplayOptions("u-100"), ReleaseSelectionCriteria(includeMediaInfo = true))
                    .first { it?.mediaInfo is MediaInfo.Playback }!!.mediaInfo as MediaInfo.Timed
            }
        }
        assertEquals(9L, info.position)
        assertEquals(12L, info.duration)
    }
}
