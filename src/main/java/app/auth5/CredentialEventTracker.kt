/*
 * Turns ApiClient listener callbacks into CredentialEvent values on a shared flow. The tracker
 * registers itself while it is being constructed, logs each callback and emits at most one event
 * per callback.
 */
package app.auth5

import app.auth2.ApiClient
import app.auth2.ApiListener
import app.auth3.OAuthCredential
import app.catalog.CredentialEvent
import app.dispatch.LogHelper
import app.error2.DataSourceError
import error.NetworkError
import kotlinx.coroutines.flow.MutableSharedFlow

internal class CredentialEventTracker(apiClient: ApiClient) : ApiListener {

    /**
     * tryEmit never suspends: with no subscribers the event is dropped, and once six extra events
     * are buffered for a slow subscriber it returns false and the event is lost.
     */
    val eventFlow = MutableSharedFlow<CredentialEvent>(extraBufferCapacity = 6)

    init {
        apiClient.addListener(this)
    }

    override fun onCredentialUpdated(credential: OAuthCredential?) {
        LogHelper.verbose(this) { "Credential updated: $credential" }
        eventFlow.tryEmit(CredentialEvent.CREDENTIAL_UPDATE)
    }

    override fun onCredentialRefreshError(error: DataSourceError) {
        LogHelper.error(this) { "Credential refresh error: $error" }
        // Network failures are only logged, so collectors see refresh errors of other kinds only.
        if (error !is NetworkError) {
            eventFlow.tryEmit(CredentialEvent.CREDENTIAL_REFRESH_ERROR)
        } else {
            LogHelper.warn(this) { "Credential refresh failed due to network error, skipping event propagation" }
        }
    }

    override fun onCredentialRefreshed(credential: OAuthCredential) {
        LogHelper.verbose(this) { "Credential refreshed automatically: $credential" }
        eventFlow.tryEmit(CredentialEvent.CREDENTIAL_REFRESH_SUCCESS)
    }
}
