/*
 * Fields and the init block run in declaration order, so the stub server starts, logIn runs on the
 * factory, the refresh listener is added and the playback service binding is faked, all before
 * RootActivity is built. Each test then changes the server's tokens, calls one API through the
 * same factory and checks the screen, the stored credential and what the listener recorded.
 */
package account

import android.content.ComponentName
import android.os.Binder
import androidx.test.core.app.ApplicationProvider
import app.auth2.ApiListener
import app.auth3.OAuthCredential
import app.error2.DataSourceError
import error.HttpError
import app.login.LoginFragment2
import home.HomeFragment
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.presentation.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * Token upkeep and the forced logout from the start: a signed-in user is on Home. An expired access
 * token is refreshed once on the 401 and the call retried; when the server has also dropped the
 * refresh token, the refresh fails (invalid_grant) and the app logs out to Login.
 */
@RunWith(RobolectricTestRunner::class)
class ForcedLogoutTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun stop() = server.stop()

    private val factory = app.component.retrofitFactoryProvider.get()
    private val refreshed = mutableListOf<OAuthCredential>()
    private val refreshErrors = mutableListOf<DataSourceError>()

    init {
        server.logIn(factory)
        // The two lists are declared above this block, so they already exist when the listener
        // starts appending each refresh outcome to one of them.
        factory.eventDispatcher.addListener(object : ApiListener {
            override fun onCredentialRefreshed(credential: OAuthCredential) { refreshed += credential }
            override fun onCredentialRefreshError(error: DataSourceError) { refreshErrors += error }
        })
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), Binder())
    }

    /**
     * Built after the init block, so RootActivity starts with the login and the listener already
     * in place.
     */
    private val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
    /**
     * A lambda, not a value: each call reads whichever fragment the container holds at that
     * moment.
     */
    private val screen = { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) }

    @Test
    fun expiredTokenIsRefreshedOnceAndTheUserStays() {
        awaitMain { screen() is HomeFragment }
        val before = factory.credentialsStore.get()!!.accessToken
        server.expireAccessTokens()
        // With the access token expired, a 200 means the call was refreshed and retried; one entry
        // in refreshed means a single refresh.
        assertEquals(200, runBlocking { factory.apiService.getUserTracking("u-100").code() })
        assertNotEquals(before, factory.credentialsStore.get()!!.accessToken)
        assertEquals(1, refreshed.size)
        // Runs whatever the refresh posted to the main thread, so a logout it triggered would show
        // before the screen is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue("still signed in: Home, was ${screen()}", screen() is HomeFragment)
    }

    @Test
    fun failedRefreshLogsOutToLogin() {
        awaitMain { screen() is HomeFragment }
        assertTrue("signed in: Home, was ${screen()}", screen() is HomeFragment)

        server.expireAccessTokens()
        server.revokeRefreshTokens()
        // With the refresh token revoked as well, the refresh fails and the 401 comes back without
        // a retry.
        val code = runBlocking { factory.apiService.getUserTracking("u-100").code() }
        assertEquals(401, code)

        awaitMain { screen() is LoginFragment2 }
        assertTrue("session dead: Login, was ${screen()}", screen() is LoginFragment2)
        assertNull(factory.credentialsStore.get())
        assertEquals(emptyList<OAuthCredential>(), refreshed)
        // first() fails the test if no refresh error was recorded.
        assertEquals("invalid_grant", (refreshErrors.first() as HttpError).errorCode)
    }
}
