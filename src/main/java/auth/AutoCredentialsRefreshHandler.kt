package auth

import app.auth3.OAuthCredential
import app.events.EventDispatcher
import app.release.bridge.ReleaseLoaderRegistry

/**
 * Refreshes the session's credentials when a request comes back 401 (CredentialsAuthenticator):
 * a user's refresh_token grant, or a new client_credentials grant for a guest (no user id).
 * The token grants go through [repository]; CredentialsRefresher stores the result and tells the
 * [EventDispatcher] how it went.
 */
class AutoCredentialsRefreshHandler(
    val repository: AuthRepository,
    credentialsStore: CredentialsRepository,
    eventDispatcher: EventDispatcher
) {
    private val refresher = CredentialsRefresher(credentialsStore, ReleaseLoaderRegistry.instance, eventDispatcher)

    init {
        ReleaseLoaderRegistry.delegate = CredentialRefresher(this)
    }

    /** Returns true when new credentials were stored; false when there were none to refresh or it failed. */
    fun tryRefresh(credential: OAuthCredential?): Boolean =
        credential != null && refresher.tryRefresh(credential)
}
