package app.events

import app.auth2.ApiListener
import app.auth3.OAuthCredential
import app.error2.DataSourceError
import java.util.concurrent.CopyOnWriteArrayList

/** Passes the credential events of the session's upkeep on to the registered listeners. */
class EventDispatcher {
    private val listeners = CopyOnWriteArrayList<ApiListener>()

    fun addListener(listener: ApiListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ApiListener) {
        listeners.remove(listener)
    }

    /** A token refresh succeeded. */
    fun onSuccess(credential: OAuthCredential) = listeners.forEach { it.onCredentialRefreshed(credential) }

    /** A token refresh failed. */
    fun onError(error: DataSourceError) = listeners.forEach { it.onCredentialRefreshError(error) }

    /** New credentials were stored (login, refresh or logout). */
    fun onCredentialsSaved(credential: OAuthCredential?) = listeners.forEach { it.onCredentialUpdated(credential) }
}
