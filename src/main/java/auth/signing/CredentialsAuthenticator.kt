/*
 * Decides how OkHttp should retry a request that got an authentication challenge. Requests to
 * other hosts and requests with no Authorization header are given up on by returning null, so the
 * failed response reaches the caller. A request signed with a token other than the stored one is
 * re-signed and retried at once. Otherwise the controller is asked to refresh, and the request is
 * re-signed only if that succeeds. The lock on this instance makes concurrent failures queue, so
 * only one thread refreshes and later threads take the cheaper re-sign path.
 */
package auth.signing

import app.dispatch.LogHelper
import auth.AutoCredentialsRefreshHandler
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class CredentialsAuthenticator(
    private val controller: AutoCredentialsRefreshHandler,
    private val delegate: CredentialsRefresher
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val failedRequest = response.request
        // A thread that waited here finds the stored token changed by the earlier refresh, so its
        // old header no longer matches and it re-signs instead of refreshing a second time.
        synchronized(this) {
            LogHelper.debug(this) {
                "Handling authorization for request on ${failedRequest.method}:${failedRequest.url}"
            }

            // One snapshot is used both for the header comparison and as the argument to
            // tryRefresh, so both see the same token.
            val credentials = delegate.credsRepository.get()
            val isHostMatching = failedRequest.url.host.equals(delegate.configuration.host, ignoreCase = true)
            if (!isHostMatching) {
                LogHelper.info(this) {
                    "Request identified as non-requiring signing: ${failedRequest.method} ${failedRequest.url}. Skipping credentials refresh."
                }
                return null
            }

            // Are we dealing with a signed request in the first place?
            if (failedRequest.headers["Authorization"] == null) {
                LogHelper.warn(this) {
                    "Request is not signed: ${failedRequest.method}:${failedRequest.url}. Skipping credentials refresh."
                }
                return null
            }

            // If the request was signed with other credentials than the current ones,
            // it is re-signed locally and retried without refreshing.
            if (credentials != null) {
                val requestAuthHeader = failedRequest.headers["Authorization"]
                // endsWith skips the "Bearer " prefix, so "Bearer abc" against a stored "xyz"
                // counts as outdated and is re-signed.
                if (requestAuthHeader == null || !requestAuthHeader.endsWith(credentials.accessToken)) {
                    LogHelper.info(this) { "Request is signed with outdated credentials, re-signing" }
                    val builder: Request.Builder = failedRequest.newBuilder()
                    delegate.addAuthHeader(builder)
                    return builder.build()
                }
            }

            // Trigger auto-refresh of credentials
            LogHelper.info(this) { "Trying to refresh session credentials" }
            // A false result returns null below, and OkHttp then hands the failed response to the
            // caller.
            val isRefreshSuccessful = controller.tryRefresh(credentials)
            if (isRefreshSuccessful) {
                // We got new credentials, re-sign and retry
                LogHelper.info(this) { "Performing request retry with fresh credentials" }
                val builder = failedRequest.newBuilder()
                // addAuthHeader reads the repository again, so the retry carries the token written
                // by the refresh.
                delegate.addAuthHeader(builder)
                return builder.build()
            }
            return null
        }
    }
}
