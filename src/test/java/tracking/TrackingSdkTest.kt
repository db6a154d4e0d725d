package tracking

import android.content.ComponentName
import android.os.Binder
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.action.UserAction
import be.pellatix.tracking.config.Environment
import beatstub.VendorStubServer
import java.io.File
import no.rensavo.BeatApplication
import no.rensavo.data.playback.PlaybackService
import no.rensavo.presentation.RootActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.awaitMain

/**
 * The tracking SDK from the app's start: its init config is fetched once the app is in the
 * foreground and cached, and each screen the app shows (logged through Firebase Analytics, which
 * Tag Manager hands to the container's tag) reaches the Snowplow collector as a screen view with
 * the consent and device contexts: under the anonymous app id while the user's consent refuses
 * analytics, under the app id once it allows them. The device context names the app's version.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingSdkTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    // The consent the user gives is kept for an hour on the server; the consent gate caches it for 1 s.
    private val vendor = VendorStubServer(0, 3600).cacheDuration(1).start()

    init {
        app.component.configLoaderProvider.get().properties.value.setProperty("privacygate.baseUrl", vendor.baseUrl())
        // The app's start has already read tracking.baseUrl; the init config is fetched later, from here.
        Environment.baseUrl = vendor.baseUrl()
    }

    @After
    fun stop() {
        Environment.baseUrl = null
        vendor.stop()
    }

    private fun screenViews(appId: String) =
        vendor.trackedEvents().filter { it["aid"] == appId }.map { it["ue_pr"] as String + it["co"] as String }

    @Test
    fun screensReachTheCollectorUnderTheAppIdTheConsentAllows() {
        val account = app.component.accountComponent
        val consentId = account.privacyGateSdk.consent.getConsentId()
        // The user has refused on the consent page.
        vendor.choose(consentId, false, null)
        // Android installs the manifest's providers (androidx.startup's starts ProcessLifecycleOwner) as the
        // app starts; Robolectric only when one is asked for.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "no.rensavo.androidx-startup")
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), Binder())
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()

        awaitMain { File(app.cacheDir, "trackingsdk/init_config/rensavo-android.json").exists() }
        // Robolectric keeps ProcessLifecycleOwner from test to test: the SDK handlers of earlier tests' apps
        // start with this one and each makes its SDK (one tracker per namespace); they are done within a second.
        val settled = System.currentTimeMillis() + 1_500
        awaitMain { System.currentTimeMillis() > settled }
        // The first screen waits for the consent; the next one, as a screen reports it, sends both.
        awaitMain { account.consentHolder.state.value != null }
        val tracker = app.component.eventTrackerProvider.get()
        tracker.track(UserAction.ScreenInfo("settings", emptyMap()))
        awaitMain { screenViews("rensavo-android-anonymous").any { "\"name\":\"settings\"" in it } }
        val refused = screenViews("rensavo-android-anonymous")
        assertTrue(refused.toString(), refused.any { "\"name\":\"login\"" in it })
        assertTrue(refused.toString(), refused.all { "\"analytics\":false" in it && "\"configType\":\"remote\"" in it && "\"appVersion\":\"1.6.1\"" in it })

        // The user accepts later; the app refreshes its consent and the next screen goes out under the app id.
        vendor.choose(consentId, true, null)
        Thread.sleep(1_100)
        account.userConsentViewDelegate.refreshConsent(activity)
        awaitMain { account.consentHolder.state.value?.getTrackingConsents()?.get("analytics") == true }
        tracker.track(UserAction.ScreenInfo("bookmarks", emptyMap()))
        awaitMain { screenViews("rensavo-android").isNotEmpty() }
        val accepted = screenViews("rensavo-android")
        assertTrue(accepted.toString(), accepted.single().let { "\"name\":\"bookmarks\"" in it && "\"analytics\":true" in it })
    }
}
