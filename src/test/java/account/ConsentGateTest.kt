package account

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.di.eventTrackerInitializerProvider
import beatstub.VendorStubServer
import be.garnolin.privacy.privacygatesdk.ui.WebViewActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The privacy consent gate as the app creates it (ApplicationComponent.accountComponent),
 * against the vendor's stand-in server the app's config points at.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentGateTest {
    private lateinit var vendor: VendorStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BeatApplication>()

    @Before
    fun setUp() {
        // The consent the user gives expires on the server after 1 s; the SDK caches it for 1 s.
        vendor = VendorStubServer(8091, 1).cacheDuration(1).start()
    }

    @After
    fun tearDown() = vendor.stop()

    private fun awaitStartedActivity(activity: FragmentActivity): Intent? {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun <T> await(read: () -> T?): T? {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /** Closes the gate as the consent page does after the user's choice: its close bridge. */
    private fun closeGate(intent: Intent) {
        val gate = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = gate.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        val bridge = shadowOf(webView).getJavascriptInterface("androidPgCloseHandler")
        bridge.javaClass.getMethod("postMessage", String::class.java).invoke(bridge, "")
    }

    @Test
    fun gateShowsWithoutConsentAndAgainOnceItExpired() {
        val account = app.component.accountComponent
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The SDK has read the vendor's config (1 s cache) before the user chooses.
        await { androidx.preference.PreferenceManager.getDefaultSharedPreferences(app)
            .getInt("dpg-pg-sdk-config-cache-duration", 300).takeIf { it == 1 } }

        account.userConsentViewDelegate.refreshConsent(activity)
        val first = awaitStartedActivity(activity)
        assertNotNull("no consent: the gate opens", first)
        assertEquals(WebViewActivity::class.java.name, first!!.component!!.className)

        // The user accepts on the page, which stores the choice and closes the gate.
        vendor.choose(account.privacyGateSdk.consent.getConsentId(), true, null)
        closeGate(first)
        val consent = await { account.consentHolder.state.value }
        assertTrue(consent!!.isCustomPurposeAllowed("analytics"))
        assertEquals(true, consent.getTrackingConsents()["analytics"])

        // Once the consent has expired, refreshing shows the gate again.
        Thread.sleep(1_500)
        account.userConsentViewDelegate.refreshConsent(activity)
        val again = awaitStartedActivity(activity)
        assertEquals(WebViewActivity::class.java.name, again?.component?.className)
    }

    /**
     * Settings' "Privacy settings" reopens the gate: the choice made there reaches the consent's readers
     * (the trackers' EventQueue) once the gate closes, as each refresh does.
     */
    @Test
    fun aChoiceInTheReopenedGateReachesTheConsentReaders() {
        // Here the user's choices are kept for an hour.
        vendor.stop()
        vendor = VendorStubServer(8091, 3600).start()
        val account = app.component.accountComponent
        val analytics = CopyOnWriteArrayList<Boolean>()
        val readers = MainScope().launch { app.component.eventTrackerInitializerProvider.get().eventQueue.consent.collect { analytics.add(it) } }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val consentId = account.privacyGateSdk.consent.getConsentId()

        account.userConsentViewDelegate.refreshConsent(activity)
        val first = awaitStartedActivity(activity)!!
        vendor.choose(consentId, true, null)
        closeGate(first)
        await { true.takeIf { analytics.lastOrNull() == true } }

        account.userConsentViewDelegate.resurface(activity)
        val reopened = awaitStartedActivity(activity)!!
        vendor.choose(consentId, false, null)
        closeGate(reopened)
        await { true.takeIf { analytics.lastOrNull() == false } }
        readers.cancel()
        assertEquals(listOf(true, false), analytics.distinct())
    }

    /** Back on the reopened gate, with no choice made (only the minimal consent stored), closes it without a second gate. */
    @Test
    fun backOnTheReopenedGateOpensNoSecondGate() {
        val account = app.component.accountComponent
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        account.userConsentViewDelegate.resurface(activity)
        val reopened = Robolectric.buildActivity(WebViewActivity::class.java, awaitStartedActivity(activity)).setup()
        reopened.get().onBackPressed()
        reopened.pause().stop().destroy()
        assertNotNull(await { account.consentHolder.state.value })
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
