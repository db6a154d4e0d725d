/*
 * Shows a consent web view when cached consent is missing or invalid, or on demand, and keeps the
 * caller suspended until that flow settles. collectConsent and resurface suspend the calling
 * coroutine and pass its continuation to openPrivacyGate, which starts WebViewActivity with
 * callbacks. Finishing the gate refreshes consent through the cache. A login request runs the
 * integrator's doLogin, then either reopens the gate or refreshes consent with the new token. Each
 * branch either reopens the gate with the same continuation or resumes it, and exceptions in the
 * launched coroutines also resume it through resumingHandler.
 */
package be.garnolin.privacy.privacygatesdk

import android.app.Activity
import android.util.Log
import be.garnolin.privacy.privacygatesdk.client.metrics.ErrorMessage
import be.garnolin.privacy.privacygatesdk.observability.MetricsService
import be.garnolin.privacy.privacygatesdk.ui.WebViewActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ConsentService(
    private val integratorId: String,
    private val language: String?,
    private val consentCache: ConsentCache,
    private val consentIdResolver: ConsentIdResolver,
    private val configService: ConfigService,
    private val metricsService: MetricsService,
    private val privacyGateSdkRequiredInterface: PrivacyGateSdkRequiredInterface
) {
    /**
     * A null access token is the only sign of a cancelled login; any non-null token is treated as
     * a successful login.
     */
    private fun loginWasCancelled(doLoginResult: PrivacyGateSdkLoginResult) =
        doLoginResult.accessToken == null

    @Suppress(
        "LongParameterList",
        "OPT_IN_USAGE"
    )
    private fun openPrivacyGate(
        isResurfaced: Boolean,
        activity: Activity,
        language: String?,
        accessToken: String?,
        sdkClientCoroutine: Continuation<Unit>,
        purposeToHighlight: String?,
        darkModeEnabled: Boolean
    ) {
        // The consent id is read when the gate opens, so a reopened gate uses whatever id the
        // resolver holds at that moment; the callbacks run later and carry the same suspended
        // continuation.
        WebViewActivity.start(
            consentId = consentIdResolver.consentId,
            integratorId = integratorId,
            isResurfaced = isResurfaced,
            purposeToHighlight = purposeToHighlight,
            darkModeEnabled = darkModeEnabled,
            onPrivacyGateFinished = {
                refreshConsent(sdkClientCoroutine, accessToken)
            },
            onLoginRequested = {
                startLogin(activity, sdkClientCoroutine, darkModeEnabled)
            },
            onAnalyticsEvent = { eventName, eventBody ->
                privacyGateSdkRequiredInterface.onAnalyticsEvent(eventName, eventBody)
            },
            configService = configService,
            activity = activity,
            language = language,
            metricsService = metricsService,
            accessToken = accessToken
        )
    }

    private fun refreshConsent(sdkClientCoroutine: Continuation<Unit>, accessToken: String?) {
        // Each call builds a fresh scope on Dispatchers.Default; if the refresh throws, the
        // handler resumes the caller so it is not left suspended.
        CoroutineScope(Dispatchers.Default + resumingHandler(sdkClientCoroutine)).launch {
            val consentEntry = consentCache.refreshConsent(
                consentIdResolver.consentId,
                accessToken
            )
            // An invalid refresh result is counted as an error and replaced by minimal consent, so
            // the caller still returns normally while the cache holds the minimal entry.
            if (!consentEntry.hasValidConsent) {
                @Suppress("MaxLineLength")
                metricsService.countError(ErrorMessage.REFRESHED_CONSENT_IS_INVALID_ERROR)
                consentCache.cacheMinimalConsent()
            }
            sdkClientCoroutine.resume(Unit)
        }
    }

    private suspend fun refreshConsentAfterLogin(
        doLoginResult: PrivacyGateSdkLoginResult,
        activity: Activity,
        sdkClientCoroutine: Continuation<Unit>,
        darkModeEnabled: Boolean
    ) {
        // Uses the token from the login result, not the token the gate was first opened with.
        val consentEntry = consentCache.refreshConsent(
            consentIdResolver.consentId,
            doLoginResult.accessToken
        )

        if (consentEntry.hasValidConsent) {
            Log.d("PRIVACY_GATE_SDK", "Valid consent found after login")
            sdkClientCoroutine.resume(Unit)
        } else {
            Log.d("PRIVACY_GATE_SDK", "Invalid consent after login, opening privacy-gate again")
            // Reopens without a highlighted purpose and with the new token, so the user can loop
            // between login and the gate until the refreshed consent is valid.
            openPrivacyGate(
                false,
                activity,
                language,
                doLoginResult.accessToken,
                sdkClientCoroutine,
                null,
                darkModeEnabled
            )
        }
    }

    private fun startLogin(
        activity: Activity,
        sdkClientCoroutine: Continuation<Unit>,
        darkModeEnabled: Boolean
    ) {
        CoroutineScope(Dispatchers.Default + resumingHandler(sdkClientCoroutine)).launch {
            val doLoginResult: PrivacyGateSdkLoginResult =
                privacyGateSdkRequiredInterface.doLogin(activity)

            // A cancelled login reopens the gate with a null token, dropping any token the gate
            // had before.
            if (loginWasCancelled(doLoginResult)) {
                // Login was cancelled: show the privacy gate again without an access token
                openPrivacyGate(
                    false,
                    activity,
                    language,
                    null,
                    sdkClientCoroutine,
                    null,
                    darkModeEnabled
                )
            } else {
                refreshConsentAfterLogin(
                    doLoginResult,
                    activity,
                    sdkClientCoroutine,
                    darkModeEnabled
                )
            }
        }
    }

    /**
     * Returns at once when the cache holds valid consent for the resolved id; otherwise it
     * suspends until the gate flow resumes it. A null activity returns without showing anything.
     */
    suspend fun collectConsent(
        activity: Activity?,
        accessToken: String?,
        openModalOptions: OpenModalOptions?
    ) {
        val consentEntry = consentCache.getConsent(
            consentIdResolver.consentId,
            accessToken
        )

        if (consentEntry.hasValidConsent) {
            return
        }

        // A null options object and a null darkModeEnabled both give false.
        val darkModeEnabled = openModalOptions?.darkModeEnabled ?: false
        // Without an activity the gate cannot be shown; the cache stays as it is.
        val host = activity ?: return
        return suspendCoroutine { sdkClientCoroutine ->
            openPrivacyGate(
                false,
                host,
                language,
                accessToken,
                sdkClientCoroutine,
                null,
                darkModeEnabled
            )
        }
    }

    /**
     * Opens the gate in resurfaced mode without checking the cache; only a null activity skips it.
     */
    suspend fun resurface(
        activity: Activity?,
        accessToken: String?,
        openModalOptions: OpenModalOptions?
    ) {
        val purposeToHighlight = openModalOptions?.purposeToHighlight
        val darkModeEnabled = openModalOptions?.darkModeEnabled ?: false
        val host = activity ?: return

        return suspendCoroutine { sdkClientCoroutine ->
            openPrivacyGate(
                true,
                host,
                language,
                accessToken,
                sdkClientCoroutine,
                purposeToHighlight,
                darkModeEnabled
            )
        }
    }

    /**
     * Only logs and resumes nothing, so here it is used only inside resumingHandler.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e("PRIVACY_GATE_SDK", "failed to refresh consent", throwable)
    }

    /**
     * Logs the failure, then resumes the caller with Unit, so an exception during refresh or login
     * ends the caller's wait as if the flow had completed.
     */
    private fun resumingHandler(sdkClientCoroutine: Continuation<Unit>) =
        CoroutineExceptionHandler { context, throwable ->
            exceptionHandler.handleException(context, throwable)
            sdkClientCoroutine.resume(Unit)
        }
}
