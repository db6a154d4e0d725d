/*
 * Supplies the fixed log text that InitReadingActivityJob logs when it starts.
 */
package app.consumption

internal data object StartTrackingMessage : () -> String {
    override fun invoke() = "Starting tracking playback activity"
}
