package analytics

import account.screen
import account.startOnHome
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.action.UserAction
import app.di.eventTrackerInitializerProvider
import app.di.eventTrackerStarter
import be.garnolin.privacy.privacygatesdk.ConsentProvider
import beatstub.VendorStubServer
import home.HomeFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.analytics.tracker.AmplitudeEventTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * Amplitude: with analytics on, a tracked action reaches Amplitude's upload endpoint (its
 * stand-in) under its event type, with its properties and the user's tracking id; while the privacy
 * gate's consent refuses analytics the client is opted out and nothing is sent.
 */
@RunWith(RobolectricTestRunner::class)
class AmplitudeTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()
    private val vendor = VendorStubServer(0, 3600).start()

    init {
        app.component.configLoaderProvider.get().properties.value.setProperty("analytics.eventTrackingEnabled", "true")
        // The app's start built the trackers' data provider before these were set.
        app.component.eventTrackerInitializerProvider.get().eventProperties
            .putAll(mapOf("amplitude" to "test-key", "amplitude.serverUrl" to vendor.baseUrl() + "/2/httpapi"))
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun stop() {
        vendor.stop()
        server.stop()
    }

    private class Consent(private val analytics: Boolean) : ConsentProvider {
        override fun getConsentId() = "consent-1"
        override fun getDpgAdvertisingConsentString() = ""
        override fun getDpgConsentString() = if (analytics) "functional|analytics" else "functional"
        override fun getTcString() = ""
        override fun getTrackingConsents() = mapOf("functional" to true, "analytics" to analytics)
        override fun hasCustomPermission(permission: String) = false
        override fun isCustomPurposeAllowed(purpose: String) = analytics && purpose == "analytics"
    }

    @Test
    fun aTrackedActionReachesAmplitudeOnlyWithConsent() {
        app.component.eventTrackerStarter().start(app)
        val tracker = app.component.eventTrackerProvider.get()
        val amplitude = (tracker as CompositeEventTracker).trackers.filterIsInstance<AmplitudeEventTracker>().single()
        val consent = app.component.accountComponent.consentHolder.state
        fun sendAndFlush(query: String) {
            // The tracker's scope also runs its user-id and consent collectors; the send is the one more.
            val running = { amplitude.scope.coroutineContext[Job]!!.children.count() }
            val collectors = running()
            tracker.track(UserAction.Search(query))
            awaitMain { running() == collectors }
            amplitude.client.flush()
        }

        awaitMain { amplitude.client.getUserId() != null }
        consent.value = Consent(analytics = false)
        awaitMain { amplitude.client.configuration.optOut }
        sendAndFlush("refused")
        consent.value = Consent(analytics = true)
        awaitMain { !amplitude.client.configuration.optOut }
        sendAndFlush("winter tales")

        // The library's own session events go too; the app's are the searches.
        fun searches() = vendor.amplitudeEvents().filter { it["event_type"] == "search" }
        awaitMain { searches().isNotEmpty() }
        val event = searches().single()
        assertEquals(listOf("search", mapOf("search_query" to "winter tales"), "trk-u-100"),
                listOf(event["event_type"], event["event_properties"], event["user_id"]))
    }

    /** The "finish" event: Home marks an ended release finished (ReleaseFinisher), and the finish event carries it. */
    @Test
    fun aReleaseMarkedFinishedOnHomeIsTrackedAsFinish() {
        app.component.eventTrackerStarter().start(app)
        val amplitude = (app.component.eventTrackerProvider.get() as CompositeEventTracker).trackers
            .filterIsInstance<AmplitudeEventTracker>().single()
        awaitMain { amplitude.client.getUserId() != null }
        app.component.accountComponent.consentHolder.state.value = Consent(analytics = true)
        awaitMain { !amplitude.client.configuration.optOut }
        val home = app.startOnHome().screen(HomeFragment::class.java)!!
        runBlocking { app.component.releaseRepositoryProvider.get().fetchReleaseDetails("1001", "u-100") }
        home.viewModel.viewModelScope.launch { home.viewModel.releaseFinisher.finish("1001") }

        fun finishes() = vendor.amplitudeEvents().filter { it["event_type"] == "finish" }
        awaitMain { amplitude.client.flush(); finishes().isNotEmpty() }
        assertEquals("1001", (finishes().single()["event_properties"] as Map<*, *>)["release_id"])
    }
}
