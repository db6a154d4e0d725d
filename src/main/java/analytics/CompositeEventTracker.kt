package analytics

import app.action.EventTracker
import app.action.UserAction
import no.rensavo.BeatApplication

/**
 * The app's one EventTracker: hands each action to every analytics tracker it holds (Amplitude,
 * the screen tracker), so screens and use cases report once.
 */
class CompositeEventTracker(val trackers: Set<EventTracker>) : EventTracker {
    /** Set when the start initializes the trackers (analytics.eventTrackingEnabled); until then nothing is tracked. */
    @Volatile
    private var initialized = false

    override fun initialize(application: BeatApplication, dataProvider: EventTrackerInitializer) {
        trackers.forEach { it.initialize(application, dataProvider) }
        initialized = true
    }

    override fun track(event: UserAction) {
        if (initialized) trackers.forEach { it.track(event) }
    }
}
