package app.session2

import auth.SessionStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The session's status from the stored credentials: true while a credential (user or guest) is
 * stored, false when there is none (a new user, or after logout).
 */
class SessionChecker(private val sessionStore: SessionStore) {

    fun sessionStatus(): Flow<Boolean> = sessionStore.getSession().stateValue.flow.map { it != null }

    fun statusFlow(): Flow<Boolean?> = sessionStatus()
}
