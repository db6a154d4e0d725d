/*
 * Mirrors the consent flag from the initializer's event queue onto the Amplitude client. Each
 * Boolean emitted sets the client's optOut to its inverse and then logs a matching debug message.
 * collect suspends for as long as the consent flow keeps emitting.
 */
package app.analytics.tracking

import analytics.EventTrackerInitializer
import app.dispatch.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import no.rensavo.analytics.tracker.AmplitudeEventTracker

class ConsentCollector(
    private val provider: EventTrackerInitializer,
    private val tracker: AmplitudeEventTracker,
) {
    suspend fun collect(scope: CoroutineScope) {
        provider
            .eventQueue
            .consent
            .collect(ConsentFlowCollector(tracker, scope))
    }

    private class ConsentFlowCollector(
        private val tracker: AmplitudeEventTracker,
        private val scope: CoroutineScope,
    ) : FlowCollector<Boolean> {
        /**
         * true clears optOut so events are sent, and false sets it; a repeated value just rewrites
         * the same flag.
         */
        override suspend fun emit(value: Boolean) {
            // Without consent the Amplitude client is opted out
            tracker.client.configuration.optOut = !value
            // Logging happens after the flag is written, so the message describes a state that is
            // already applied.
            if (value) {
                LogHelper.debug(scope, ConsentEnabledLog)
            } else {
                LogHelper.debug(scope, ConsentDisabledLog)
            }
        }
    }
}
