/*
 * Removes a fixed set of keys from the app's legacy default shared-preferences file, plus one
 * per-user key built from the current session credential. It also offers a companion helper that
 * deletes a whole preferences file by name. clearLegacyPreferences checks the file on disk, then
 * edits it through the SharedPreferences API and commits synchronously. Outcomes are logged rather
 * than thrown, except cancellation; the companion helper returns its outcome as a Result and logs
 * it either way.
 */
package app.migration

import kotlinx.coroutines.flow.firstOrNull
import android.content.Context
import app.dispatch.LogHelper
import app.session.LegacyAuthMigrationAgent
import app.sessionstore.SessionStore
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import no.rensavo.BeatApplication

public class LegacyPreferencesCleaner(
    val legacyAuthAgent: LegacyAuthMigrationAgent,
    private val sessionStore: SessionStore
) {

    private val cleanupScope: CoroutineScope = CoroutineScope(
        Dispatchers.IO
    )

    public suspend fun clearLegacyPreferences(application: BeatApplication) {
        // Any exception other than cancellation, including one from reading the credential, is
        // logged and not thrown to the caller; cancellation is rethrown after logging.
        kotlin.runCatching {
            val legacyPrefs = File(
                "${application.dataDir}/shared_prefs",
                "${application.packageName}_preferences.xml"
            )
            // Returning here still counts as success, so a missing file is logged as a completed
            // cleanup and nothing is committed.
            if (!legacyPrefs.exists()) return@runCatching
            // The same name as the file checked above, without the .xml suffix that
            // getSharedPreferences adds itself.
            val sharedPreferences = application.getSharedPreferences("${application.packageName}_preferences", Context.MODE_PRIVATE)
            sharedPreferences.edit().apply {
                remove("prefKeyStreamOnlyOnWifi")
                remove("prefKeySyncOnlyOnWifi")
                remove("prefKeyOfflineMode")
                remove("prefKeyPrivateProfile")
                remove("prefKeyRuntimeLogging")
                remove("prefKeyLanguage")
                remove("prefKeySDcard")
                remove("prefKeyQueue")
                remove("prefKeyQueue1")
                remove("prefAudioFormat")
                remove("prefSeekType")
                remove("prefPlaybackSpeed")
                remove("prefBeatTheme")
                remove("prefSelectedIcon")
                remove("prefDevMenuEnabled")
                remove("prefPartnerUserHasLogin")
                remove("prefUserSetCategories")
                remove("prefQuotaFirstTimeDialogIsShown")
                remove("subscriptions_update_time")
                remove("subscriptions_list")
                remove("product_feature_set")
                // The per-user key is only known once the current credential has been read.
                val authCredential = sessionStore.authState().credentialFlow.firstOrNull()
                // With no credential or no userId only the fixed keys go; for example userId 42
                // also removes prefChangesBaseId42.
                authCredential?.userId?.let {
                    remove("prefChangesBaseId$it")
                }
                // commit writes synchronously and its boolean result is not checked, so an
                // unsuccessful write is still reported as success.
                commit()
            }
            return@runCatching
        }.onSuccess {
            LogHelper.verbose(this, LegacyPreferencesCleanupSuccess)
        }.onFailure { exception ->
            LogHelper.errorWithThrowable(this, exception, message = LegacyPreferencesCleanupFailure)
            if (exception is CancellationException) throw exception
        }
    }

    companion object {
        /**
         * Builds the path the same way as the legacy file above; the Result holds true if the file
         * was removed, false if File.delete did not remove it, and a failure if it threw, for
         * example a SecurityException.
         */
        fun deleteSharedPreferencesFile(application: BeatApplication, fileName: String): Result<Boolean> {
            return kotlin.runCatching {
                val fileToDelete = File("${application.dataDir}/shared_prefs", "$fileName.xml")
                fileToDelete.delete()
            }.onSuccess { isDeleted ->
                LogHelper.verbose(application, LegacyPreferencesDeletionStatus(fileName, isDeleted))
            }.onFailure { exception ->
                LogHelper.errorWithThrowable(application, exception, message = DiagnosticMessage(fileName, 0))
            }
        }
    }
}
