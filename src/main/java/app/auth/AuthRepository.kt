/*
 * Sends reports through an ApiClient, maps each outcome to a DispatchResult, and exposes the
 * current access token. At construction it subscribes to the client's credential events. When a
 * credential is updated, it logs and asks the registered ScheduleCallback's owner to reschedule.
 * Updates that arrive before setListener has been called are ignored.
 */
package app.auth

import app.auth2.ApiListener
import app.auth2.ApiClient
import app.auth3.OAuthCredential
import app.dispatch.LogHelper
import app.error2.DataSourceError
import app.gateway.AuthGateway
import app.model.Report
import common.result.Result
import error.HttpError
import error.NetworkError
import report.dispatch.DispatchResult
import report.dispatch2.RescheduleReportDispatchLog
import report.dispatch2.ScheduleCallback

internal class AuthRepository(private val apiClient: ApiClient) : AuthGateway {
    private var listener: ScheduleCallback? = null

    companion object {
        /**
         * The bounds are inclusive, so 503 retries while 499 and 600 are final errors.
         */
        private val SERVER_ERROR_RANGE = IntRange(500, 599)
    }

    init {
        apiClient.addListener(object : ApiListener {
            override fun onCredentialUpdated(credential: OAuthCredential?) {
                // Reads the field into a local once, so the null check and the reschedule use the
                // same callback.
                val l = listener
                if (l != null) {
                    LogHelper.verbose(l, RescheduleReportDispatchLog)
                    l.owner.reschedule()
                }
            }

            // Refresh errors and refreshed credentials do nothing here; only onCredentialUpdated
            // triggers a reschedule.
            override fun onCredentialRefreshError(error: DataSourceError) {}

            override fun onCredentialRefreshed(credential: OAuthCredential) {}
        })
    }

    override fun getAccessToken(): String? {
        // Returns null when the client has no current credential.
        return apiClient.currentCredential()?.accessToken
    }

    override fun setListener(listener: ScheduleCallback) {
        this.listener = listener
    }

    /**
     * Network failures retry with unconditional = true, HTTP 5xx retries without it, and anything
     * else, including 4xx, is a final error.
     */
    override fun requestResult(report: Report): DispatchResult {
        return when (val result = apiClient.sendReport(report)) {
            is Result.Success -> DispatchResult.Success
            is Result.Error -> when (val error = result.error) {
                is NetworkError -> DispatchResult.NeedsRetry(unconditional = true)
                else -> if (error is HttpError && error.statusCode in SERVER_ERROR_RANGE) {
                    DispatchResult.NeedsRetry(unconditional = false)
                } else {
                    DispatchResult.Error(error)
                }
            }
        }
    }
}
