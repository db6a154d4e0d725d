package app.action

import analytics.EventTrackerInitializer
import no.rensavo.BeatApplication

/**
 * Records the user's actions for analytics: track for each action. The trackers' initialize
 * (run at start by EventTrackerStarter) joins this interface with EventTrackerInitializer.
 */
interface EventTracker {
    fun initialize(application: BeatApplication, dataProvider: EventTrackerInitializer)

    fun track(event: UserAction)
}
