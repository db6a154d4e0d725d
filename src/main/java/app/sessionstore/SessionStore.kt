package app.sessionstore

import app.auth3.OAuthCredential
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The session read from the stored credential (auth.SessionStore): the signed-in user's id
 * ([sessionState]) and the credential itself ([authState]).
 */
class SessionStore(private val store: auth.SessionStore) {

    class UserState(val flow: Flow<String?>)

    class AuthState(val credentialFlow: Flow<OAuthCredential?>)

    fun sessionState(): UserState =
        UserState(store.getSession().stateValue.flow.map { it?.userId }.distinctUntilChanged())

    fun authState(): AuthState = AuthState(store.getSession().stateValue.flow)

    /** True while a user (not a guest, whose credential has no user id) is signed in. */
    fun isLoggedIn(): Flow<Boolean> = sessionState().flow.map { it != null }
}
