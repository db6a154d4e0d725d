/*
 * Fetches the stored consent for an integrator from the consent host and wraps it for storage.
 * fetch runs on the IO dispatcher under the consent timeout that ConfigService provides. It sends
 * the optional access token as a cookie and turns the parsed response into ConsentForStorage.
 * Unlike the config fetch, failures are logged and counted, then rethrown, so callers must handle
 * them.
 */
package be.garnolin.privacy.privacygatesdk.client.consent

import be.garnolin.privacy.privacygatesdk.PrivacyGateHosts
import android.util.Log
import be.garnolin.privacy.privacygatesdk.ConfigService
import be.garnolin.privacy.privacygatesdk.ConsentForStorage
import be.garnolin.privacy.privacygatesdk.client.metrics.ErrorMessage
import be.garnolin.privacy.privacygatesdk.observability.MetricsService
import be.garnolin.privacy.privacygatesdk.observability.deviceInfo
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class ConsentClient(
    private val configService: ConfigService,
    private val metricsService: MetricsService
) {
    private val baseUrl = PrivacyGateHosts.consentBaseUrl

    private val consentClientAdapter: ConsentClientAdapter =
        Retrofit
            .Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(OkHttpClient().newBuilder().build())
            .build()
            .create(ConsentClientAdapter::class.java)

    /**
     * A missing token still yields a Cookie header, but an empty one; with token abc the value is
     * dpg-component-at=abc.
     */
    private fun createCookieHeader(accessToken: String?): String =
        if (accessToken != null) {
            "dpg-component-at=$accessToken"
        } else {
            ""
        }

    suspend fun fetch(
        consentId: String?,
        integratorId: String,
        accessToken: String?
    ): ConsentForStorage =
        try {
            return withContext(Dispatchers.IO) {
                // The limit is read on each call, so a changed consent timeout applies to the next
                // fetch; expiry throws TimeoutCancellationException, which the catch counts and
                // rethrows.
                withTimeout(configService.getFetchConsentTimeout()) {
                    Log.d("PRIVACY_GATE_SDK", "Fetching consent for consentId: $consentId")
                    // Only whether a token is present is logged, never its value.
                    Log.d(
                        "PRIVACY_GATE_SDK",
                        "Fetching consent for accessToken: ${if (accessToken != null) "[redacted]" else null}"
                    )
                    // A null consentId leaves authId out of the URL, since Retrofit skips null
                    // query values.
                    val fetchConsentResponse =
                        consentClientAdapter.fetchConsent(
                            authId = consentId,
                            integratorId = integratorId,
                            apiLevel = deviceInfo.androidApiLevel,
                            sdkVersion = "2.4.2",
                            projection = "mobile-sdk",
                            cookieHeader = createCookieHeader(accessToken)
                        )
                    return@withTimeout ConsentForStorage(fetchConsentResponse)
                }
            }
        } catch (exception: Exception) {
            Log.w("PRIVACY_GATE_SDK", "error fetching consent", exception)
            metricsService.countError(ErrorMessage.FAILED_TO_FETCH_ERROR, exception)
            throw exception
        }
}
