/*
 * JSON body of one error metric. Gson writes each property under its own name, so renaming a
 * property changes the payload.
 */
package be.garnolin.privacy.privacygatesdk.client.metrics

internal data class PostMetricsBody(
    val errorMessage: String,
    val errorDetails: String,
    val errorType: ErrorType,
    val integratorId: String,
    val sdkVersion: String,
    val mobileOsVersion: String,
    val androidApiLevel: String,
    val device: String
)
