package mybooks

import androidx.test.core.app.ApplicationProvider
import app.auth3.OAuthCredential
import app.config.SettingsStore
import app.error.AuthError
import app.navigation2.SessionNavigationHolder
import app.network.RetrofitFactory
import auth.AuthenticateOpenIdHandleCoroutine
import auth.OAuthCredentialMapper
import auth.PartnerContextCoroutine
import auth.PartnerLoginContextMapper
import balance.BalanceRepository
import beatstub.BeatStubServer
import common.result.Result
import config.AuthConfig
import config.ClientConfiguration
import credits.LoadUserCreditsLambda
import credits.SessionResolver
import credits.UserCreditsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * B21, the credits counter of My Books: the dashboard's refresh (credits.SessionResolver) fetches
 * the signed-in user's balances into the store the counter observes, reduced to the XCR amount;
 * a guest has no balance to fetch.
 */
@RunWith(RobolectricTestRunner::class)
class CreditsBalanceTest {
    private lateinit var server: BeatStubServer
    private lateinit var factory: RetrofitFactory

    @Before
    fun setUp() {
        server = BeatStubServer(0, BeatStubServer.defaultDataDir()).start()
        val config = ClientConfiguration(server.baseUrl(), AuthConfig("beat-android", "local-stand-in-secret"))
        factory = RetrofitFactory(ApplicationProvider.getApplicationContext(), config)
    }

    @After
    fun tearDown() = server.stop()

    private fun partnerLogin(): OAuthCredential = runBlocking {
        val repo = factory.authRepository
        val context = (factory.apiCaller.execute({ PartnerLoginContextMapper(it as no.rensavo.sdk.android.apiclient.data.model.dto.SinglePartnerLoginContextResultDto) }) {
            PartnerContextCoroutine(repo)()
        } as Result.Success).data as app.auth3.PartnerLoginContext
        val form = FormBody.Builder().add("handle", context.handle).add("username", "anna").add("password", "anna123").build()
        OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(server.baseUrl() + "partner/login").post(form).build()).execute().close()
        (factory.apiCaller.execute({ OAuthCredentialMapper(it as no.rensavo.sdk.android.apiclient.data.model.dto.OAuthCredentialDto) }) {
            AuthenticateOpenIdHandleCoroutine(repo, context.handle)()
        } as Result.Success).data as OAuthCredential
    }

    @Test
    fun theCounterShowsTheSignedInUsersXcrCredits() = runBlocking {
        val balances = BalanceRepository(factory.apiService, factory.apiCaller, SettingsStore())
        val refresh = SessionResolver(balances, SessionNavigationHolder(app.sessionstore.SessionStore(factory.sessionStore)))
        val counter = UserCreditsRepository(balances).repository.store.observe("key_balances")
            .map { LoadUserCreditsLambda(2, null).invoke(it, null) as Int }

        factory.credentialsStore.saveCredentials((factory.authRepository.authenticateGuest() as Result.Success).data)
        assertTrue((refresh.resolve() as Result.Error).error is AuthError)
        assertEquals(0, counter.first())

        server.setBalance("u-100", 7)
        factory.credentialsStore.saveCredentials(partnerLogin())
        assertTrue(refresh.resolve() is Result.Success)
        assertEquals(7, counter.first())
    }
}
