/*
 * Holds the credentials repository and configuration that the interceptor and authenticator share,
 * and writes a Bearer header from the currently stored access token.
 */
package auth.signing

import app.dispatch.LogHelper
import config.ClientConfiguration
import credentials.CredentialsRepository
import okhttp3.Request

class CredentialsRefresher(val credsRepository: CredentialsRepository, val configuration: ClientConfiguration) {

    fun addAuthHeader(builder: Request.Builder) {
        val authHeaderValue: String? = credsRepository.get()?.accessToken
        if (authHeaderValue != null) {
            // header() replaces any existing value, so re-signing overwrites a stale token rather
            // than adding a second header.
            builder.header("Authorization", "Bearer $authHeaderValue")
        } else {
            LogHelper.warn(this) { "No client identity available, skipping request signing" }
        }
    }
}
