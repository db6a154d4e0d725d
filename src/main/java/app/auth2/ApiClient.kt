package app.auth2

import app.auth3.OAuthCredential
import app.catalog.ApiClientEvent
import kotlinx.coroutines.flow.Flow

/** The session as the app sees it: the credential requests are signed with, and its events. */
interface ApiClient {
    /** The current credential; setting it stores it (null logs out). */
    var credential: OAuthCredential?

    /** Credential events; a refresh error that is not a network error ends the session. */
    val events: Flow<ApiClientEvent>

    fun addListener(listener: ApiListener)

    fun currentCredential(): OAuthCredential? = credential

    fun setSession(credential: OAuthCredential?) {
        this.credential = credential
    }
}
