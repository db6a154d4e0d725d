package settings

import android.view.View
import androidx.test.core.app.ApplicationProvider
import account.openSettings
import account.startOnHome
import be.garnolin.privacy.privacygatesdk.ui.WebViewActivity
import beatstub.VendorStubServer
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * Privacy settings from the start (Browse's avatar -> Settings): once Settings knows the App Set ID
 * its "Privacy settings" button shows, and a tap opens the consent gate again.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()
    private val vendor = VendorStubServer(8091, 60).start()

    @After
    fun stop() {
        vendor.stop()
        server.stop()
    }

    @Test
    fun privacySettingsReopensTheConsentGate() {
        server.logIn(app.component.retrofitFactoryProvider.get())
        val activity = app.startOnHome()
        val button = activity.openSettings().requireView().findViewById<View>(R.id.privacy_settings_button)
        val started = shadowOf(activity)
        val gates = { generateSequence { started.nextStartedActivity }.count { it.component?.className == WebViewActivity::class.java.name } }
        // Settings opened without a consent shows the gate first.
        var shown = 0
        awaitMain { shown += gates(); shown > 0 && button.isShown }
        assertEquals(1, shown)

        button.performClick()
        awaitMain { shown += gates(); shown > 1 }
        assertEquals(2, shown)
    }
}
