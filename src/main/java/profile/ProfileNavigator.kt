package profile

import app.session.SessionStore

/**
 * The profile picker's navigation state of the signed-in account. On logout it is reset, so the
 * next account that signs in is offered its profile picker again.
 */
class ProfileNavigator(private val sessionStore: SessionStore) {

    suspend fun reset() {
        sessionStore.usersPreference().emit(false)
    }
}
