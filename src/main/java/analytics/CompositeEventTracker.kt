package analytics

import app.action.EventTracker
import app.action.UserAction
import no.rensavo.BeatApplication

/**
 * The app's one EventTracker: hands each action to every analytics tracker it holds (Amplitude,
 * the screen tracker), so screens and use cases report once.
 */
class CompositeEventTracker(private val trackers: Set<EventTracker>) : EventTracker {
    override fun initialize(application: BeatApplication, dataProvider: EventTrackerInitializer) {
        trackers.forEach { it.initialize(application, dataProvider) }
    }

    override fun track(event: UserAction) {
        trackers.forEach { it.track(event) }
    }
}
