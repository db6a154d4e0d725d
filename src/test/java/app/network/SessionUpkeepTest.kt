/*
 * Checks that a saved credential signs the app's API calls, using the Retrofit client from the
 * application component against a local test server. A guest credential is saved before a release
 * search. Then one partner login is rejected and one is accepted, and the accepted login's
 * credential replaces the guest one before the profile list is read.
 */
package app.network

import androidx.test.core.app.ApplicationProvider
import app.auth3.OAuthCredential
import common.result.Result
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.partnerLoginResult
import signin.startStubServer

/**
 * Request signing through the app's own client (its RetrofitFactory) against the server stand-in:
 * a guest's credential signs a search, a wrong password gets no credential, and the partner login's
 * credential signs the account's profile list.
 */
@RunWith(RobolectricTestRunner::class)
class SessionUpkeepTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    /**
     * JUnit makes a new instance for each test, so each test starts its own server here and
     * tearDown stops it.
     */
    private val server = app.startStubServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun guestAndPartnerLoginSignRequests() = runBlocking {
        val factory = app.component.retrofitFactoryProvider.get()
        val guest = factory.authRepository.authenticateGuest() as Result.Success
        factory.credentialsStore.saveCredentials(guest.data)
        val search = factory.apiService.searchReleases("harbour", "items=0-9", "300")
        assertEquals(206, search.code())
        assertEquals("Quiet Harbour", search.body()!!.releases.single().name)

        assertTrue(server.partnerLoginResult(factory, "wrong") is Result.Error)
        val login = (server.partnerLoginResult(factory, "anna123") as Result.Success).data as OAuthCredential
        assertEquals("u-100", login.userId)
        factory.credentialsStore.saveCredentials(login)
        val profiles = factory.apiService.getUserProfiles(true, "items=0-1", "96")
        assertEquals(listOf("Anna", "Ben"), profiles.body()!!.users.map { it.name })
        // Content-Range reads first-last/total: items 0 and 1 of 3 came back, which matches the
        // two names above.
        assertEquals("items 0-1/3", profiles.headers()["Content-Range"])
    }
}
