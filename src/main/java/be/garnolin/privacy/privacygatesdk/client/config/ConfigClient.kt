/*
 * Fetches the SDK's remote settings over HTTP and turns every failure into a null result. The
 * Retrofit adapter is built once per instance against the config host. fetch runs the call on the
 * IO dispatcher under a time limit. On any exception it logs, counts the error in the metrics
 * service and returns null, so callers must fall back to their own defaults.
 */
package be.garnolin.privacy.privacygatesdk.client.config

import be.garnolin.privacy.privacygatesdk.PrivacyGateHosts
import android.util.Log
import be.garnolin.privacy.privacygatesdk.client.metrics.ErrorMessage
import be.garnolin.privacy.privacygatesdk.observability.MetricsService
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class ConfigClient(
    private val timeout: Long = 10000L,
    private val metricsService: MetricsService
) {
    private val baseUrl = PrivacyGateHosts.configBaseUrl

    private val configClientAdapter: ConfigClientAdapter =
        Retrofit
            .Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(OkHttpClient().newBuilder().build())
            .build()
            .create(ConfigClientAdapter::class.java)

    suspend fun fetch(): FetchConfigResponse? =
        try {
            return withContext(Dispatchers.IO) {
                // withTimeout reads timeout as milliseconds, so the default 10000 allows ten
                // seconds; on expiry it throws TimeoutCancellationException, an Exception, which
                // the catch below turns into null.
                withTimeout(timeout) {
                    Log.d("PRIVACY_GATE_SDK", "Fetching external config")
                    return@withTimeout configClientAdapter.fetchConfig()
                }
            }
        } catch (exception: Exception) {
            Log.w("PRIVACY_GATE_SDK", "error fetching external config", exception)
            metricsService.countError(ErrorMessage.FAILED_TO_FETCH_SDK_CONFIG, exception)
            null
        }
}
