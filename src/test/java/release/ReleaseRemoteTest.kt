/*
 * Tests the release repository built by createReleaseRemote against a freshly started stub server,
 * as a guest. Setup starts the server, builds a RetrofitFactory aimed at its base URL,
 * authenticates a guest and saves those credentials, and only then builds the repository, whose
 * release store discards every saved release. The test pages series s1, asks for its entries and
 * fetches an unknown id.
 */
package release

import androidx.test.core.app.ApplicationProvider
import app.catalog.ReleaseType
import app.di.createReleaseRemote
import app.mapping.Mappers
import app.network.RetrofitFactory
import app.release.ReleaseRepository
import app.release2.ReleaseAvailability
import app.storage.ReleaseStore
import beatstub.BeatStubServer
import common.result.Result
import config.AuthConfig
import config.ClientConfiguration
import error.NotFoundError
import kotlinx.coroutines.runBlocking
import no.rensavo.data.common.model.dto.ReleaseDto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The release repository's server side (series pages, the next release of a series, a
 * missing release) through the app's API client against the server stand-in, as a guest.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseRemoteTest {
    private lateinit var server: BeatStubServer
    private lateinit var remote: ReleaseRepository

    @Before
    fun setUp() {
        server = BeatStubServer(0, BeatStubServer.defaultDataDir()).start()
        // The client reads the server's address from baseUrl() rather than a fixed port.
        val config = ClientConfiguration(server.baseUrl(), AuthConfig("beat-android", "local-stand-in-secret"))
        val factory = RetrofitFactory(ApplicationProvider.getApplicationContext(), config)
        runBlocking {
            // The cast throws ClassCastException if guest sign-in fails, which stops setup before
            // any request.
            val guest = factory.authRepository.authenticateGuest() as Result.Success
            factory.credentialsStore.saveCredentials(guest.data)
        }
        remote = createReleaseRemote(factory, object : ReleaseStore {
            // Saving does nothing, so only the server's answers reach the assertions.
            override suspend fun saveRelease(releaseDto: ReleaseDto) = Unit
        })
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun seriesPagesNextEntryAndMissingRelease() = runBlocking {
        // With a page size of 1, page 0 holds 1001 with more to come and page 1 holds 1002 as the
        // last page, so s1 has exactly two releases.
        val first = (remote.fetchPagedReleases("s1", 0, 1) as Result.Success).data
        val second = (remote.fetchPagedReleases("s1", 1, 1) as Result.Success).data
        assertEquals(listOf("1001"), first.items.map { it.id })
        assertTrue(first.hasMore)
        assertEquals(listOf("1002"), second.items.map { it.id })
        assertFalse(second.hasMore)
        assertEquals(ReleaseType.AUDIO_BOOK, Mappers.pagedReleasesMapper.transform(first).items.single().type)

        // Entry 2 of s1 resolves to 1002, and entry 3 is Unavailable.
        val next = (remote.getReleaseForEntry("s1", 2, ReleaseType.AUDIO_BOOK) as Result.Success).data
        assertEquals("1002", (next as ReleaseAvailability.Available).release.id)
        assertEquals(ReleaseAvailability.Unavailable, (remote.getReleaseForEntry("s1", 3, ReleaseType.AUDIO_BOOK) as Result.Success).data)

        // An unknown id comes back as a Result.Error holding NotFoundError, not as a thrown
        // exception.
        val missing = remote.fetchRelease("no-such-release") as Result.Error
        assertTrue(missing.error is NotFoundError)
    }
}
