/*
 * Retrofit endpoint that POSTs one PostMetricsBody as JSON to /api/metrics.
 */
package be.garnolin.privacy.privacygatesdk.client.metrics

import retrofit2.http.Body
import retrofit2.http.POST

internal interface MetricsClientAdapter {
    @POST(value = "/api/metrics")
    suspend fun sendMetrics(
        @Body metrics: PostMetricsBody
    )
}
