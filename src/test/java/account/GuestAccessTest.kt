package account

import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.login.LoginFragment2
import app.mybooks.MyBooksSectionFragment
import app.settings.presentation.SettingsFragment
import common.result.Result
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.startStubServer

/**
 * Guest access from the start: with a guest session (client_credentials, no user) the app opens
 * Home; My Books has no profile and offers its account button instead, which opens the account screen
 * (Settings), whose button opens Login.
 */
@RunWith(RobolectricTestRunner::class)
class GuestAccessTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun guestOnHomeIsOfferedLogin() {
        val factory = app.component.retrofitFactoryProvider.get()
        val guest = runBlocking { factory.authRepository.authenticateGuest() } as Result.Success
        factory.credentialsStore.saveCredentials(guest.data)

        val activity = app.startOnHome()
        activity.findViewById<View>(R.id.navigation_my_books).performClick()
        val myBooks = checkNotNull(activity.awaitScreen<MyBooksSectionFragment>()) { "no My Books" }
        val account = myBooks.requireView().findViewById<View>(R.id.button)
        awaitMain { account.visibility == View.VISIBLE }
        account.performClick()
        val settings = checkNotNull(activity.awaitScreen<SettingsFragment>()) { "no account screen after the guest's tap" }
        settings.requireView().findViewById<View>(R.id.logout_button).performClick()
        assertNotNull("Login from the account screen", activity.awaitScreen<LoginFragment2>())
    }
}
