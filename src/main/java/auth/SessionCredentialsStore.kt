package auth

import app.auth3.OAuthCredential
import app.events.EventDispatcher

/** Implementation of the [CredentialsRepository] with the [sessionStore] as an underlying storage.
 * Additionally notifies the [eventDispatcher] when credentials have been saved.
 */
internal class SessionCredentialsStore(
    private val sessionStore: SessionStore,
    private val eventDispatcher: EventDispatcher
) : CredentialsRepository {

    override fun getCredentials(): OAuthCredential? {
        val session = sessionStore.getSession()
        // Returns null when the session holds no credential.
        return session.read(session)
    }

    /**
     * This writes to storage first, then publishes the state, then dispatches the event, so every
     * observer sees data that is already stored.
     */
    override fun saveCredentials(credential: OAuthCredential) {
        val session = sessionStore.getSession()
        // store the credentials in the session
        session.write(session, credential)
        // publish the new credentials to the session state
        session.stateValue.setValue(credential)
        // dispatch internal sdk event
        eventDispatcher.onCredentialsSaved(credential)
    }
}
