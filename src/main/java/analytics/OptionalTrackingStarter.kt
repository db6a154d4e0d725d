/*
 * Startup task that initializes an AmplitudeEventTracker only when one was supplied; an empty
 * Optional makes start do nothing.
 */
package analytics

import app.blur.ApplicationStartupTask
import java.util.Optional
import no.rensavo.BeatApplication

class OptionalTrackingStarter(
    private val trackingEngineInitializer: Optional<AmplitudeEventTracker>
) : ApplicationStartupTask {

    override val priority = 30_000_000

    override fun start(application: BeatApplication) {
        // orElse(null) turns the Optional into a nullable, so the safe call skips the empty case.
        trackingEngineInitializer
            .orElse(null)
            ?.initialize(application)
    }
}
