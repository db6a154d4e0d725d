/*
 * Keeps the Amplitude client's user id in step with the current user: each emission of the
 * navigation-state flow triggers a fresh user-name lookup, and each non-null name becomes the
 * client's user id.
 */
package app.analytics.tracking

import analytics.EventTrackerInitializer
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull
import no.rensavo.analytics.tracker.AmplitudeEventTracker

class AmplitudeInitCollector(
    private val provider: EventTrackerInitializer,
    private val tracker: AmplitudeEventTracker,
) {
    suspend fun collect() {
        provider
            .userIdProvider.createNavigationState()
            .mapNotNull { provider.resolveUserName() }
            .collect(ClientIdCollector(tracker))
    }

    private class ClientIdCollector(private val tracker: AmplitudeEventTracker) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            tracker.client.setUserId(value)
        }
    }
}
