/*
 * Fans credential and error events out to every registered ApiListener. Listeners are kept in a
 * copy-on-write set, so each notify call loops over a snapshot, and a listener added during a
 * notification only receives later events.
 */
package app.auth.listeners

import app.auth.api.ApiListener
import app.auth.api.EventDispatcher
import app.auth3.OAuthCredential
import app.error2.DataSourceError
import java.util.concurrent.CopyOnWriteArraySet

class CredentialListenerRegistry : EventDispatcher {
    /**
     * Set semantics ignore a listener that is already registered, so it is called once per event.
     * No removal is offered here.
     */
    private val listeners = CopyOnWriteArraySet<ApiListener>()

    override fun notifyCredential(credential: OAuthCredential) {
        for (listener in listeners) {
            listener.onCredential(credential)
        }
    }

    override fun addListener(listener: ApiListener) {
        listeners.add(listener)
    }

    override fun notifyError(error: DataSourceError) {
        for (listener in listeners) {
            listener.onError(error)
        }
    }

    override fun notifyCredentialUpdated(oAuthCredential: OAuthCredential) {
        for (listener in listeners) {
            listener.onCredentialUpdated(oAuthCredential)
        }
    }
}
