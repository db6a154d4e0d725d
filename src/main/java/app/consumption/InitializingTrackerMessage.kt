/*
 * Supplies the fixed text for a log line about initializing the tracker.
 */
package app.consumption

internal data object InitializingTrackerMessage : () -> String {
    override fun invoke() = "Initializing ConcurrentConsumptionTracker"
}
