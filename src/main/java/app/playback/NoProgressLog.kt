/*
 * Log message for when no release has any latest playback progress.
 */
package app.playback

internal object NoProgressLog : () -> String {
    override fun invoke() = "No latest progress available for any release"
}
