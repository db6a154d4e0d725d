/*
 * Wraps MetricsClient so callers report an error message and an optional exception, always sent as
 * a non-fatal error metric.
 */
package be.garnolin.privacy.privacygatesdk.observability

import be.garnolin.privacy.privacygatesdk.client.metrics.ErrorMessage
import be.garnolin.privacy.privacygatesdk.client.metrics.ErrorType
import be.garnolin.privacy.privacygatesdk.client.metrics.MetricsClient

internal class MetricsService(
    private val metricsClient: MetricsClient,
) {
    internal fun countError(
        errorMessage: ErrorMessage,
        exception: Exception? = null
    ) {
        // A null exception, or an exception with a null message, sends an empty string as the
        // detail text.
        metricsClient.sendErrorMetric(errorMessage, ErrorType.NON_FATAL, exception?.message ?: "")
    }
}
