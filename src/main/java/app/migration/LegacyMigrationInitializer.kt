package app.migration

import app.blur.ApplicationStartupTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import no.rensavo.BeatApplication

/** Startup task: the one-time cleanup of the replaced app's data (MigrationInitCoroutine), in the background. */
class LegacyMigrationInitializer(private val cleaner: LegacyPreferencesCleaner) : ApplicationStartupTask {
    override val priority = 30000000

    /** The latest run (null before the first start). */
    var run: Job? = null
        private set

    override fun start(application: BeatApplication) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        run = scope.launch { MigrationInitCoroutine(cleaner, application).migrate(this) }
    }
}
