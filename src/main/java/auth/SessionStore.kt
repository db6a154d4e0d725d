/*
 * Persists one OAuth credential as four string entries in SharedPreferences and mirrors it in a
 * StateFlow. A Session loads the entries once into stateValue. Write replaces or removes the
 * entries, and the observed value changes only when a caller passes it to setValue.
 */
package auth

import android.content.SharedPreferences
import app.auth3.OAuthCredential
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.time.OffsetDateTime

/** Gives the current session, whose credentials SessionCredentialsStore reads and writes. */
fun interface SessionStore {
    fun getSession(): Session
}

/**
 * The stored login: the OAuth credential kept in SharedPreferences, and its current value as state.
 */
class Session(private val prefs: SharedPreferences) {

    /**
     * Built from prefs at construction; a later write leaves it unchanged.
     */
    val stateValue = CredentialState(load())

    fun read(session: Session): OAuthCredential? = session.load()

    fun write(session: Session, credential: OAuthCredential?) {
        val editor = session.prefs.edit()
        if (credential == null) {
            editor.remove(KEY_ACCESS).remove(KEY_REFRESH).remove(KEY_EXPIRES).remove(KEY_USER)
        } else {
            // Expiry is stored as ISO-8601 text, which load reads back with OffsetDateTime.parse.
            editor.putString(KEY_ACCESS, credential.accessToken)
                .putString(KEY_REFRESH, credential.refreshToken)
                .putString(KEY_EXPIRES, credential.expirationDate.toString())
                .putString(KEY_USER, credential.userId)
        }
        // commit writes synchronously, so a Session constructed afterwards loads the new entries.
        editor.commit()
    }

    private fun load(): OAuthCredential? {
        val access = prefs.getString(KEY_ACCESS, null) ?: return null
        // An access token without an expiry entry is given the current time; a missing refresh
        // token or user id stays null.
        return OAuthCredential(
            access,
            prefs.getString(KEY_REFRESH, null),
            prefs.getString(KEY_EXPIRES, null)?.let(OffsetDateTime::parse) ?: OffsetDateTime.now(),
            prefs.getString(KEY_USER, null)
        )
    }

    private companion object {
        const val KEY_ACCESS = "credential_access_token"
        const val KEY_REFRESH = "credential_refresh_token"
        const val KEY_EXPIRES = "credential_expiration_date"
        const val KEY_USER = "credential_user_id"
    }
}

/** The session's current credential, observable as [flow]. */
class CredentialState(initial: OAuthCredential?) {
    private val state = MutableStateFlow(initial)

    val flow: StateFlow<OAuthCredential?> get() = state

    fun setValue(credential: OAuthCredential?) {
        state.value = credential
    }
}
