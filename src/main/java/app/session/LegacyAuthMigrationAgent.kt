package app.session

import app.migration.LegacyPreferencesCleaner
import no.rensavo.BeatApplication

/**
 * The sign-in the app this one replaces left on the device. [clearAuth] is the migration's cleanup
 * of it: its preferences file ("Auth"; the old app's own name for it is not in this tree) is
 * deleted like the other legacy preferences.
 */
class LegacyAuthMigrationAgent(private val application: BeatApplication) {
    fun clearAuth(): Result<Boolean> = LegacyPreferencesCleaner.deleteSharedPreferencesFile(application, "Auth")
}
