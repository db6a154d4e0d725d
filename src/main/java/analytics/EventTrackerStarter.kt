/*
 * Startup task that starts the event tracker, handing it the initializer's values, only when the
 * eventTrackingEnabled property is true; otherwise it just logs a skip message.
 */
package analytics

import app.action.EventTracker
import app.blur.ApplicationStartupTask
import app.config.ConfigLoader
import app.config.ConfigLoader.Companion.getBooleanProperty
import app.dispatch.LogHelper
import no.rensavo.BeatApplication

class EventTrackerStarter(
    private val eventTracker: EventTracker,
    private val featureFlags: ConfigLoader,
    private val trackingHandle: EventTrackerInitializer
) : ApplicationStartupTask {

    /**
     * Ordering value among startup tasks; it differs from the 30_000_000 used by
     * OptionalTrackingStarter.
     */
    override val priority = 40_000_000

    override fun start(application: BeatApplication) {
        if (featureFlags.getBooleanProperty("analytics.eventTrackingEnabled"))
            eventTracker.initialize(application, trackingHandle)
        else
            LogHelper.info(this, SkipInitMessage)
    }
}
