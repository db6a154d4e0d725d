/*
 * Performs one license validation call. It makes a fresh 16-byte random nonce, posts the
 * validation request built from it through the client's RestApiCaller, and parses the reply
 * against that same nonce. A thrown exception or a null parse result becomes a failed Result
 * instead of propagating.
 */
package app.license

import app.dispatch.LicenseClient
import app.license2.LicenseCheckRequest
import app.license2.LicenseCheckResponse
import java.security.SecureRandom

class LicenseCheckJob(
    private val client: LicenseClient,
    private val request: LicenseCheckRequest
) {

    suspend operator fun invoke(): Result<LicenseCheckResponse> {
        return try {
            val nonce = ByteArray(16)
            SecureRandom().nextBytes(nonce)
            // With no endpoint configured, the URL falls back to app name and version, e.g.
            // "name/1.2", and the userAgent below stays null so no extra header is sent.
            val url = client.endpoint ?: "${ManifestLink.appName}/${ManifestLink.appVersion}"
            val userAgent = if (client.endpoint != null) ManifestLink.appVersion else null
            val response = (client.payload as RestApiCaller).httpPost(
                url,
                client.buildValidationRequest(request, nonce),
                userAgent
            )
            val data = client.parseLicenseResponse(response, nonce)
            if (data != null) {
                Result.success(data)
            } else {
                Result.failure(Exception("Call failed"))
            }
        } catch (e: Exception) {
            Result.failure(Exception("Call failed $e"))
        }
    }

}
