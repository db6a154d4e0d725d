/*
 * Bridges an API client to the service bridge contract. It reports the user name from the current
 * credential, sends progress and maps the result to a dispatch outcome, and passes credential
 * updates on to one registered listener.
 */
package auth2

import app.auth2.ApiClient
import app.auth2.ApiListener
import app.auth3.OAuthCredential
import app.bridge.ServiceBridge
import app.dispatch.LogHelper
import app.error2.DataSourceError
import app.model.Progress
import app.progresssync2.CredentialsListener
import app.progresssync2.CredentialsUpdateLog
import app.progress.dispatch.pending.PendingDispatchResult
import common.result.Result
import error.NetworkError

class AuthManager(
    private val apiClient: ApiClient,
) : ServiceBridge {
    private var listener: CredentialsListener? = null

    /**
     * Null when the client holds no credential.
     */
    override fun getName(): String? = apiClient.currentCredential()?.userId

    override fun register(listener: CredentialsListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.listener = listener
    }

    override fun createSession(
        progress: Progress,
        userId: String,
    ): PendingDispatchResult {
        val result = apiClient.reportProgress(progress)
        return when (result) {
            is Result.Success -> PendingDispatchResult.Ready(result.data)
            is Result.Error -> {
                val e = result.error
                // Network errors become Skipped rather than Failed, so they are not reported as
                // failures; any other error is wrapped in Failed.
                if (e is NetworkError) PendingDispatchResult.Skipped else PendingDispatchResult.Failed(e)
            }
        }
    }

    init {
        // Subscribes once, at construction. Updates that arrive before register is called are
        // dropped, because listener is still null.
        apiClient.addListener(object : ApiListener {
            override fun onCredentialUpdated(credential: OAuthCredential?) {
                // A cleared (null) credential is ignored; only a new credential is logged and
                // triggers onCredentialsChanged.
                if (credential == null) return
                listener?.let {
                    LogHelper.verbose(it, CredentialsUpdateLog)
                    it.owner.onCredentialsChanged()
                }
            }
        })
    }
}
