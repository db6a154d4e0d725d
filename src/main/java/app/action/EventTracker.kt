package app.action

/**
 * Records the user's actions for analytics: track for each action. The trackers' initialize
 * (run at start by EventTrackerStarter) joins this interface with EventTrackerInitializer.
 */
interface EventTracker {
    fun track(event: UserAction)
}
