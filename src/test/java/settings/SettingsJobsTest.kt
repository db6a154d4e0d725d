package settings

import android.view.View
import androidx.test.core.app.ApplicationProvider
import account.awaitScreen
import account.openSettings
import account.startOnHome
import actiondialog.ActionDialogFragment
import app.login.LoginFragment2
import be.garnolin.privacy.privacygatesdk.ui.WebViewActivity
import beatstub.VendorStubServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * Settings' own jobs from the start (Browse's avatar -> Settings): "stream only on Wi-Fi" is kept
 * in the session's settings, a signed-in user logs out after confirming and lands on Login with
 * the credential gone, and opening Settings without a valid consent shows the consent gate.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()
    /**
     * Kept as a field so the logout test checks the credentials store of the very factory that
     * signed in.
     */
    private val factory = app.component.retrofitFactoryProvider.get()

    init {
        server.logIn(factory)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun streamOnlyOnWifiIsKept() {
        val store = app.component.sessionStoreProvider.get()
        // The stored value starts as true; first() reads the flow's current value.
        assertEquals(true, runBlocking { store.streamOnlyOnWifi().value.first() })
        val settings = app.startOnHome().openSettings()
        val switch = settings.requireView().findViewById<android.widget.CompoundButton>(R.id.stream_on_wifi_switch)
        awaitMain { switch.isShown && switch.isChecked }
        // Showing the stored value echoes it back to the store; the tap comes after that write.
        val kept = app.getSharedPreferences("session_settings", android.content.Context.MODE_PRIVATE)
        // Without this wait the echoed write of the shown true could land after the tap and undo
        // it.
        awaitMain { kept.contains("stream_only_on_wifi") }
        switch.performClick()
        // awaitMain gives up after ten seconds; the assertion below then reports a value that
        // never turned false.
        awaitMain { runBlocking { store.streamOnlyOnWifi().value.first() } == false }
        assertEquals(false, runBlocking { store.streamOnlyOnWifi().value.first() })
    }

    @Test
    fun logoutAfterConfirmingOpensLogin() {
        val activity = app.startOnHome()
        val settings = activity.openSettings()
        val logout = settings.requireView().findViewById<View>(R.id.logout_button)
        awaitMain { logout.isShown }
        logout.performClick()
        // A lambda so each call looks the fragment up again: the dialog is added later on the main
        // looper, and a single lookup here would find nothing.
        val confirm = { settings.parentFragmentManager.findFragmentByTag("logout_dialog") as? ActionDialogFragment }
        awaitMain { confirm()?.view != null }
        confirm()!!.requireView().findViewById<View>(R.id.positive_button).performClick()
        assertNotNull("Login after logging out", activity.awaitScreen<LoginFragment2>())
        // Logging out must clear the saved credential, not only change the screen.
        assertNull(factory.credentialsStore.get())
    }

    @Test
    fun openingSettingsWithoutConsentShowsTheGate() {
        // Stopped in the finally block so a failed wait does not leave port 8091 held for later
        // tests.
        val vendor = VendorStubServer(8091, 60).start()
        try {
            val activity = app.startOnHome()
            activity.openSettings()
            val shadow = shadowOf(activity)
            var gate: android.content.Intent? = null
            awaitMain {
                // Every started intent is drained until none is left, since other activities may
                // start before the gate; the matching one is kept in gate.
                generateSequence { shadow.nextStartedActivity }
                    .firstOrNull { it.component?.className == WebViewActivity::class.java.name }?.let { gate = it }
                gate != null
            }
            assertNotNull("the consent gate opens from Settings", gate)
        } finally {
            vendor.stop()
        }
    }
}
