package app.network

import androidx.test.core.app.ApplicationProvider
import app.auth2.ApiListener
import app.auth3.OAuthCredential
import app.error2.DataSourceError
import auth.AuthenticateOpenIdHandleCoroutine
import auth.OAuthCredentialMapper
import auth.PartnerContextCoroutine
import auth.PartnerLoginContextMapper
import beatstub.BeatStubServer
import common.result.Result
import config.AuthConfig
import config.ClientConfiguration
import error.HttpError
import app.catalog.ApiClientEvent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs A9, A11 and A3 (its trigger) through the app's own client (RetrofitFactory) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SessionUpkeepTest {
    private lateinit var server: BeatStubServer
    private lateinit var factory: RetrofitFactory
    private val refreshed = mutableListOf<OAuthCredential>()
    private val refreshErrors = mutableListOf<DataSourceError>()

    @Before
    fun setUp() {
        server = BeatStubServer(0, BeatStubServer.defaultDataDir()).start()
        val config = ClientConfiguration(server.baseUrl(), AuthConfig("beat-android", "local-stand-in-secret"))
        factory = RetrofitFactory(ApplicationProvider.getApplicationContext(), config)
        factory.eventDispatcher.addListener(object : ApiListener {
            override fun onCredentialRefreshed(credential: OAuthCredential) { refreshed += credential }
            override fun onCredentialRefreshError(error: DataSourceError) { refreshErrors += error }
        })
    }

    @After
    fun tearDown() = server.stop()

    /** The partner login: context, the partner's page (as the WebView would post it), then the handle grant. */
    private fun partnerLogin(user: String, password: String): Result<OAuthCredential> = runBlocking {
        val repo = factory.authRepository
        val context = (factory.apiCaller.execute({ PartnerLoginContextMapper(it as no.rensavo.sdk.android.apiclient.data.model.dto.SinglePartnerLoginContextResultDto) }) {
            PartnerContextCoroutine(repo)()
        } as Result.Success).data as app.auth3.PartnerLoginContext
        val form = FormBody.Builder().add("handle", context.handle).add("username", user).add("password", password).build()
        OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(server.baseUrl() + "partner/login").post(form).build()).execute().close()
        @Suppress("UNCHECKED_CAST")
        factory.apiCaller.execute({ OAuthCredentialMapper(it as no.rensavo.sdk.android.apiclient.data.model.dto.OAuthCredentialDto) }) {
            AuthenticateOpenIdHandleCoroutine(repo, context.handle)()
        } as Result<OAuthCredential>
    }

    @Test
    fun guestAndPartnerLoginSignRequests() = runBlocking {
        val guest = factory.authRepository.authenticateGuest() as Result.Success
        factory.credentialsStore.saveCredentials(guest.data)
        val search = factory.apiService.searchReleases("harbour", "items=0-9", "300")
        assertEquals(206, search.code())
        assertEquals("Quiet Harbour", search.body()!!.releases.single().name)

        assertTrue(partnerLogin("anna", "wrong") is Result.Error)
        val login = partnerLogin("anna", "anna123") as Result.Success
        assertEquals("u-100", login.data.userId)
        factory.credentialsStore.saveCredentials(login.data)
        val profiles = factory.apiService.getUserProfiles(true, "items=0-1", "96")
        assertEquals(listOf("Anna", "Ben"), profiles.body()!!.users.map { it.name })
        assertEquals("items 0-1/3", profiles.headers()["Content-Range"])
    }

    @Test
    fun expiredTokenIsRefreshedOnceAndDeadSessionReportsError() = runBlocking {
        val login = partnerLogin("anna", "anna123") as Result.Success
        factory.credentialsStore.saveCredentials(login.data)
        server.expireAccessTokens()
        assertTrue(factory.apiService.getUserTracking("u-100").isSuccessful)
        assertEquals(1, refreshed.size)
        assertNotEquals(login.data.accessToken, factory.credentialsStore.get()!!.accessToken)

        // A dead session: the refresh fails, the call gets its 401 and the client reports the
        // refresh error that forces the logout (RootViewModel).
        val event = async(Dispatchers.Default, CoroutineStart.UNDISPATCHED) {
            withTimeout(5000) { factory.apiClient.events.first() }
        }
        server.expireAccessTokens()
        server.revokeRefreshTokens()
        assertEquals(401, factory.apiService.getUserTracking("u-100").code())
        assertEquals(ApiClientEvent.CREDENTIAL_REFRESH_ERROR, event.await())
        assertEquals(1, refreshed.size)
        assertEquals("invalid_grant", (refreshErrors.single() as HttpError).errorCode)
    }
}
