package tracking

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import be.garnolin.privacy.privacygatesdk.ConsentProvider
import be.pellatix.tracking.TrackingEventsTransmitter
import be.pellatix.tracking.config.Environment
import be.pellatix.tracking.config.InitConfigHandler
import be.pellatix.tracking.config.InitialisationOption
import be.pellatix.tracking.config.Platform
import beatstub.VendorStubServer
import java.io.File
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain

/**
 * The tracking SDK: once the app is in the foreground it fetches its init config, and a
 * tag's event then reaches the Snowplow collector, under the anonymous app id until the user's
 * consent allows analytics.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingSdkTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val vendor = VendorStubServer(0, 3600).start()

    @After
    fun stop() {
        Environment.baseUrl = null
        vendor.stop()
    }

    private class Consent(private val analytics: Boolean) : ConsentProvider {
        override fun getConsentId() = "consent-1"
        override fun getDpgAdvertisingConsentString() = ""
        override fun getDpgConsentString() = if (analytics) "functional|analytics" else "functional"
        override fun getTcString() = ""
        override fun getTrackingConsents() = mapOf("functional" to true, "analytics" to analytics)
        override fun hasCustomPermission(permission: String) = false
        override fun isCustomPurposeAllowed(purpose: String) = false
    }

    @Test
    fun eventsReachTheCollectorWithTheAppIdTheConsentAllows() {
        Environment.baseUrl = vendor.baseUrl()
        val handler = InitConfigHandler(app, Platform("tracking-test"), Environment.PRODUCTION,
            initialisationOptions = listOf(InitialisationOption.CLEAR_CACHE))
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        val cached = File(app.cacheDir, "trackingsdk/init_config/tracking-test.json")
        awaitMain { cached.exists() }

        val tag = TrackingEventsTransmitter()
        handler.setConsent(Consent(analytics = false))
        tag.execute(mapOf("method" to "event", "eventCategory" to "player", "eventAction" to "play"))
        awaitMain { vendor.trackedEvents().size == 1 }
        val anonymous = vendor.trackedEvents()[0]
        assertEquals("tracking-test-anonymous", anonymous["aid"])
        assertEquals("se", anonymous["e"])
        assertEquals("play", anonymous["se_ac"])

        handler.setConsent(Consent(analytics = true))
        tag.execute(mapOf("method" to "screen_view", "pageTitle" to "settings"))
        awaitMain { vendor.trackedEvents().size == 2 }
        val identified = vendor.trackedEvents()[1]
        assertEquals("tracking-test", identified["aid"])
        assertEquals(true, (identified["ue_pr"] as String).contains("\"name\":\"settings\""))
    }
}
