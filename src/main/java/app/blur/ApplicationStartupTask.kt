package app.blur

import no.rensavo.BeatApplication

/**
 * A task BeatApplication runs once in onCreate, in ascending priority order (InitializerComparator).
 */
interface ApplicationStartupTask {
    val priority: Int

    fun start(application: BeatApplication)
}
