/*
 * Reports SDK errors to the metrics host without blocking the caller. The constructor builds one
 * Retrofit service that uses Gson and its own OkHttp client. Each sendErrorMetric call then starts
 * a background coroutine. That coroutine packs the error, the integrator id, a fixed SDK version
 * string and device details into one POST body. The call returns at once, and a failed send is
 * only logged.
 */
package be.garnolin.privacy.privacygatesdk.client.metrics

import be.garnolin.privacy.privacygatesdk.PrivacyGateHosts
import android.util.Log
import be.garnolin.privacy.privacygatesdk.exceptionHandler
import be.garnolin.privacy.privacygatesdk.observability.deviceInfo
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class MetricsClient(private val integratorId: String) {

    private val baseUrl: String = PrivacyGateHosts.metricsBaseUrl
    private val metricsClientAdapter: MetricsClientAdapter

    /**
     * Built once per MetricsClient, and every later send reuses the generated adapter.
     */
    init {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(OkHttpClient().newBuilder().build())
            .build()

        metricsClientAdapter = retrofit.create(MetricsClientAdapter::class.java)
    }

    internal fun sendErrorMetric(
        errorMessage: ErrorMessage, errorType: ErrorType, errorDetails: String
    ) {
        // Each call gets a new scope that nothing shown ever cancels, so the request outlives the
        // caller. The IO dispatcher keeps network work off the calling thread.
        CoroutineScope(Dispatchers.IO + exceptionHandler)
            .launch {
                try {
                    Log.d(
                        "PRIVACY_GATE_SDK",
                        "Sending error metrics: $errorType, $errorMessage, $errorDetails"
                    )

                    // sdkVersion is a literal string, so it must be edited by hand to match a
                    // release.
                    metricsClientAdapter.sendMetrics(
                        metrics = PostMetricsBody(
                            errorMessage = errorMessage.value,
                            errorDetails = errorDetails,
                            errorType = errorType,
                            integratorId = integratorId,
                            sdkVersion = "2.4.2",
                            mobileOsVersion = deviceInfo.mobileOsVersion,
                            androidApiLevel = deviceInfo.androidApiLevel,
                            device = deviceInfo.device
                        )
                    )
                } catch (exception: Exception) {
                    // Any failure, from network to serialization, ends here and is neither retried
                    // nor rethrown.
                    Log.e("PRIVACY_GATE_SDK", "Sending error metrics failed", exception)
                }
            }
    }
}
