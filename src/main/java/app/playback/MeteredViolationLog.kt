/*
 * Log message logged when the connectivity check blocks a play request.
 */
package app.playback

internal object MeteredViolationLog : () -> String {
    override fun invoke() = "Metered network violation on play request from remote client"
}
