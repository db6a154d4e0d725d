/*
 * Streams next-release availability into the collector: the injected Undefined value once when
 * there is no user, otherwise a per-user settings entry.
 */
package app.release

import app.release.ReleaseRepositoryImpl
import app.release2.ReleaseAvailability
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class NextReleaseLoader(
    private val undefined: ReleaseAvailability.Undefined,
    private val repository: ReleaseRepositoryImpl,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, userId: String?) {
        collector.emitAll(
            if (userId == null) {
                flowOf(undefined)
            } else {
                // For example, user "42" gives the key "next_release_availability_42"; a null
                // result from observe falls back to Undefined.
                repository.dataStore.settings.observe(listOf("next_release_availability", userId).joinToString("_"))
                    ?: flowOf(undefined)
            },
        )
    }
}
