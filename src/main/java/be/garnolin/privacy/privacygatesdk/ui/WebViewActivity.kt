/*
 * Hosts the privacy gate web page in a full-screen activity. A caller first stores every input and
 * callback in companion fields through start, which then launches the activity. onCreate reads
 * those fields, builds the web view through WebViewFactory with this activity's handlers as
 * callbacks, sets the orientation and arms a timeout. The page reports back through those
 * handlers: being shown sets pgShown, which the timeout checks, while close, login and analytics
 * events end the activity or go to the stored callbacks. Most paths that end the flow go through
 * onWebViewDone, which finishes the activity and then calls onPrivacyGateFinished.
 */
package be.garnolin.privacy.privacygatesdk.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import be.garnolin.privacy.privacygatesdk.ConfigService
import be.garnolin.privacy.privacygatesdk.exceptionHandler
import be.garnolin.privacy.privacygatesdk.client.metrics.ErrorMessage
import be.garnolin.privacy.privacygatesdk.observability.MetricsService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WebViewActivity : ComponentActivity() {
    /**
     * Set only by onPgShown and read once after the timeout delay to decide whether the gate
     * failed to load; it starts false for each new activity instance.
     */
    private var pgShown: Boolean = false

    // Closes the activity when the privacy gate has not been shown within the configured timeout
    private fun closeActivityIfPrivacyGateCanNotBeLoaded() {
        // The job runs on lifecycleScope, so if the activity is destroyed during the delay, the
        // cancellation is caught by the first catch and the job returns without closing anything.
        lifecycleScope.launch(Dispatchers.Default + exceptionHandler) {
            try {
                // Waits 3000 ms by default, or the value start took from ConfigService.
                delay(privacyGateTimeout)
            } catch (e: Exception) {
                Log.w("PRIVACY_GATE_SDK", "Error in closing webview after timeout", e)
                return@launch
            }
            try {
                if (!pgShown) {
                    // The timeout is counted before the flow ends, and onPrivacyGateFinished still
                    // runs even though the page never appeared.
                    metricsService?.countError(ErrorMessage.TIMEOUT_LOADING_PRIVACY_GATE)
                    onWebViewDone()
                }
            } catch (e: Exception) {
                Log.w("PRIVACY_GATE_SDK", "Error in closing webview after timeout", e)
            }
        }
    }

    private fun configureOrientation() {
        try {
            // Large and extra-large screen layouts may rotate freely; smaller ones are held in
            // portrait.
            requestedOrientation =
                if (isTablet(this)) ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
            metricsService?.countError(ErrorMessage.FAILED_TO_SET_WEBVIEW_ORIENTATION, e)
            Log.e("PRIVACY_GATE_SDK", "Error setting screen orientation", e)
        }
    }

    private fun isTablet(context: Context): Boolean {
        // Masks out the size bits of screenLayout and compares them as numbers; the size constants
        // rise from small to extra-large, so >= LARGE matches both large and extra-large.
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * Finishes the activity before calling onLoginRequested; unlike onWebViewDone it never calls
     * onPrivacyGateFinished, so the login path ends without that callback.
     */
    private fun onPgLogin() {
        lifecycleScope.launch(Dispatchers.Default + exceptionHandler) {
            try {
                finish()
                onLoginRequested()
            } catch (e: Exception) {
                Log.e("PRIVACY_GATE_SDK", "Error handling login", e)
            }
        }
    }

    /**
     * Called by the page once the gate is visible; this is what keeps the timeout from closing the
     * activity.
     */
    private fun onPgShown() {
        pgShown = true
    }

    /**
     * Hands page analytics to the callback given to start, logging instead of rethrowing any
     * failure from that callback.
     */
    private fun onWebViewAnalyticsEvent(eventName: String, eventBody: Map<String, String?>) {
        lifecycleScope.launch(Dispatchers.Default + exceptionHandler) {
            try {
                onAnalyticsEvent(eventName, eventBody)
            } catch (e: Exception) {
                Log.e("PRIVACY_GATE_SDK", "Error sending analyticsEvent to platform", e)
            }
        }
    }

    /**
     * Finishes first, then notifies the caller through onPrivacyGateFinished.
     */
    private fun onWebViewDone() {
        finish()
        onPrivacyGateFinished()
    }

    /**
     * Back only works for a resurfaced gate; otherwise the press is ignored and the user must
     * leave through the page. When allowed, the default handling runs and then onWebViewDone, so
     * onPrivacyGateFinished is called too.
     */
    override fun onBackPressed() {
        if (isResurface) {
            super.onBackPressed()
            onWebViewDone()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty integratorId, the default until start sets it, ends the flow at once without
        // building a web view, as happens if the activity is created in a process where start has
        // not run.
        if (integratorId.isEmpty()) {
            onWebViewDone()
            return
        }
        try {
            // The page calls these activity handlers through the JavaScript interfaces that the
            // factory registers.
            val webView = WebViewFactory.createWebView(
                this,
                consentId,
                integratorId,
                isResurface,
                purposeToHighlight,
                darkModeEnabled,
                language,
                accessToken,
                ::onWebViewDone,
                ::onPgShown,
                ::onWebViewAnalyticsEvent,
                ::onPgLogin
            )
            configureOrientation()
            // The timeout is armed only after the web view was built; if building throws, the
            // catch ends the flow directly instead.
            closeActivityIfPrivacyGateCanNotBeLoaded()
            setContentView(webView)
        } catch (e: Exception) {
            // Any exception while building the web view is treated as no web view being available:
            // it is counted and the flow ends through onWebViewDone.
            Log.e("PRIVACY_GATE_SDK", "Missing webview, caching minimal consent", e)
            metricsService?.countError(ErrorMessage.NO_WEBVIEW_INSTALLED, e)
            onWebViewDone()
        }
    }

    /**
     * Holds the inputs for the next activity instance instead of intent extras; every call to
     * start overwrites them all.
     */
    companion object {
        private var darkModeEnabled: Boolean? = null
        private var isResurface: Boolean = false
        private var metricsService: MetricsService? = null

        private var purposeToHighlight: String? = null
        private var consentId: String = ""
        private var integratorId: String = ""
        private var onPrivacyGateFinished: () -> Unit = {}
        private var onLoginRequested: () -> Unit = {}
        private var onAnalyticsEvent: (String, Map<String, String?>) -> Unit = { _, _ -> }

        /**
         * Replaced in start by ConfigService.getWebViewTimeout() and used by delay as
         * milliseconds.
         */
        private var privacyGateTimeout: Long = 3000L
        private var language: String? = ""
        private var accessToken: String? = ""

        internal fun start(
            consentId: String,
            integratorId: String,
            isResurfaced: Boolean,
            purposeToHighlight: String?,
            darkModeEnabled: Boolean?,
            onPrivacyGateFinished: () -> Unit,
            onLoginRequested: () -> Unit,
            onAnalyticsEvent: (String, Map<String, String?>) -> Unit,
            configService: ConfigService,
            activity: Activity,
            language: String?,
            metricsService: MetricsService,
            accessToken: String?,
        ) {
            this.consentId = consentId
            this.integratorId = integratorId
            this.language = language
            this.isResurface = isResurfaced
            this.purposeToHighlight = purposeToHighlight
            this.darkModeEnabled = darkModeEnabled
            privacyGateTimeout = configService.getWebViewTimeout()
            this.onPrivacyGateFinished = onPrivacyGateFinished
            this.onLoginRequested = onLoginRequested
            this.onAnalyticsEvent = onAnalyticsEvent
            this.accessToken = accessToken
            this.metricsService = metricsService

            val intent = Intent(activity, WebViewActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
