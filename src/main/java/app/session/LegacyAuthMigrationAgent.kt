package app.session

import android.content.Context
import app.auth3.OAuthCredential
import app.migration.LegacyPreferencesCleaner
import auth.SessionStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import no.rensavo.BeatApplication
import java.io.File
import java.time.OffsetDateTime

/**
 * The sign-in the app this one replaces left on the device, in its preferences file "Auth" (the old
 * app's own names for the file and its keys are not in this tree). [invoke] carries it over: the old
 * login becomes the current session of [store], then the old file is cleared. [clearAuth] is the
 * migration's cleanup of that file: it is deleted like the other legacy preferences.
 */
class LegacyAuthMigrationAgent(private val application: BeatApplication, private val store: SessionStore) {

    private val mutex = Mutex()

    /** True when an old login was found and is now the current session. */
    suspend operator fun invoke(): Boolean = mutex.withLock {
        val legacyFile = File("${application.dataDir}/shared_prefs", "$LEGACY_NAME.xml")
        if (!legacyFile.exists()) return false
        val legacyPrefs = application.getSharedPreferences(LEGACY_NAME, Context.MODE_PRIVATE)
        val credential = legacyPrefs.getString(KEY_ACCESS_TOKEN, null)?.let { accessToken ->
            OAuthCredential(
                accessToken,
                legacyPrefs.getString(KEY_REFRESH_TOKEN, null),
                legacyPrefs.getString(KEY_EXPIRATION_DATE, null)?.let(OffsetDateTime::parse) ?: OffsetDateTime.now(),
                legacyPrefs.getString(KEY_USER_ID, null)
            )
        }
        if (credential != null) {
            val session = store.getSession()
            session.write(session, credential)
            session.stateValue.setValue(credential)
        }
        // The preferences kept in memory are emptied too, so nothing reads the old login again.
        legacyPrefs.edit().clear().commit()
        clearAuth()
        credential != null
    }

    fun clearAuth(): Result<Boolean> = LegacyPreferencesCleaner.deleteSharedPreferencesFile(application, LEGACY_NAME)

    private companion object {
        const val LEGACY_NAME = "Auth"
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
        const val KEY_EXPIRATION_DATE = "expiration_date"
        const val KEY_USER_ID = "user_id"
    }
}
