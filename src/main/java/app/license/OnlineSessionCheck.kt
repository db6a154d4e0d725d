/*
 * Sends one online session usage report and parses the license response it returns. A fresh
 * 16-byte random nonce goes into the request built by the client and is passed again when parsing
 * the reply. Thrown exceptions and null parse results both come back as a failed Result.
 */
package app.license

import app.dispatch.LicenseClient
import app.license2.OnlineClientSessionRequest
import app.license2.LicenseCheckResponse
import java.security.SecureRandom

class OnlineSessionCheck(
    private val client: LicenseClient,
    private val request: OnlineClientSessionRequest
) {

    suspend operator fun invoke(): Result<LicenseCheckResponse> {
        return try {
            val nonce = ByteArray(16)
            SecureRandom().nextBytes(nonce)
            // Without an explicit endpoint, the URL is app name and product name, e.g.
            // "name/product", and no extra header value is passed.
            val url = client.endpoint ?: "${ManifestLink.appName}/${ManifestLink.productName}"
            val userAgent = if (client.endpoint != null) ManifestLink.productName else null
            val response = (client.payload as RestApiCaller).httpPost(
                url,
                client.buildUsageReportRequest(request, nonce),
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
