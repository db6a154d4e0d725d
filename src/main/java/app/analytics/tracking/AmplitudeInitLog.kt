/*
 * A function object that returns a fixed debug message, so the text is produced only when invoked.
 */
package app.analytics.tracking

internal data object AmplitudeInitLog : () -> String {
    override fun invoke() = "Initializing Amplitude EventTracker"
}
