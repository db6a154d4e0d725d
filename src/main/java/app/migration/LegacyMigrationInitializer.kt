package app.migration

import app.blur.ApplicationStartupTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication

/**
 * Startup task: the replaced app's login carried over (LegacyAuthMigrationAgent), before any screen
 * reads the session, then the one-time cleanup of its data (MigrationInitCoroutine), in the background.
 */
class LegacyMigrationInitializer(private val cleaner: LegacyPreferencesCleaner) : ApplicationStartupTask {
    override val priority = 30000000

    /** The latest run (null before the first start). */
    var run: Job? = null
        private set

    override fun start(application: BeatApplication) {
        runBlocking { cleaner.legacyAuthAgent() }
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        run = scope.launch { MigrationInitCoroutine(cleaner, application).migrate(this) }
    }
}
