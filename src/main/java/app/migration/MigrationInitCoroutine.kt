/*
 * Clears legacy app data once the old BeatDB database file exists. migrate starts seven async jobs
 * in the caller's scope covering auth, preferences, databases, offline downloads and logs, then
 * awaits them all before logging the wrap-up. The database, downloads and logs jobs catch their
 * own failures and log each result against the cleaner.
 */
package app.migration

import app.dispatch.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import no.rensavo.BeatApplication
import java.io.File

class MigrationInitCoroutine(val logger: LegacyPreferencesCleaner, private val application: BeatApplication) {

    /**
     * Does nothing when BeatDB is absent; BeatDB is also in the deleted list, so after a run
     * removes it, later calls return at once.
     */
    suspend fun migrate(scope: CoroutineScope) {
        // If old database is present (migration required)
        if (application.getDatabasePath("BeatDB").exists()) {
            LogHelper.verbose(scope) { "Starting app migration" }

            // Launch coroutine to do all legacy cleanup in parallel
            val authCleanup = scope.async {
                logger.legacyAuthAgent.clearAuth()
            }

            val appStateCleanup = scope.async {
                LegacyPreferencesCleaner.deleteSharedPreferencesFile(application, "AppState")
            }

            val loggedOutInfoCleanup = scope.async {
                LegacyPreferencesCleaner.deleteSharedPreferencesFile(application, "LoggedOutInfo")
            }

            val preferencesCleanup = scope.async {
                logger.clearLegacyPreferences(application)
            }

            val databasesCleanup = scope.async {
                for (element in arrayOf("BeatDB", "ereader_database", "prdownloader.db")) {
                    // runCatching stops one failing name from ending the loop, so each of the
                    // three names gets a delete attempt and its own log line.
                    runCatching { application.deleteDatabase(element) }
                        .onSuccess { deleted ->
                            LogHelper.verbose(logger) {
                                "Legacy database " + element + " deletion status: " + deleted
                            }
                        }
                        .onFailure { error ->
                            LogHelper.error(logger) {
                                "Unable to delete legacy database " + error
                            }
                        }
                }
            }

            val downloadsCleanup = scope.async {
                runCatching {
                    // A null external dir counts as cleaned, and && means the internal offline dir
                    // is deleted only if the external step gave true. For example, a null external
                    // dir plus a deleted internal dir logs true.
                    val externalOfflineDir = application.getExternalFilesDir("offline")
                    (externalOfflineDir?.deleteRecursively() ?: true) &&
                        File(application.filesDir, "offline").deleteRecursively()
                }.onSuccess { cleanedOfflineDir ->
                    LogHelper.verbose(logger) {
                        "Legacy downloads deletion status: " + cleanedOfflineDir
                    }
                }.onFailure { error ->
                    LogHelper.errorWithThrowable(logger, error, null) { "Unable to cleanup legacy downloads" }
                }
            }

            val logsCleanup = scope.async {
                runCatching {
                    // deleteRecursively also yields true when the logs dir does not exist, so a
                    // missing folder logs status true.
                    File(application.dataDir, "logs").deleteRecursively()
                }.onSuccess { deleted ->
                    LogHelper.verbose(logger) {
                        "Legacy logs deletion status: " + deleted
                    }
                }.onFailure { deletionError ->
                    LogHelper.errorWithThrowable(logger, deletionError, null) { "Unable to cleanup legacy logs" }
                }
            }

            // Suspends until all seven jobs finish; if any job throws, awaitAll rethrows it and
            // the wrap-up line is not logged.
            awaitAll(
                authCleanup,
                appStateCleanup,
                loggedOutInfoCleanup,
                preferencesCleanup,
                databasesCleanup,
                downloadsCleanup,
                logsCleanup
            )
            LogHelper.verbose(scope) { "Wrapping up app migration" }
        }
    }

}
