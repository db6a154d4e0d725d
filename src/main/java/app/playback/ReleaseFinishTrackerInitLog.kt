/*
 * Supplies a constant message marking the release-finish tracker's initialization.
 */
package app.playback

data object ReleaseFinishTrackerInitLog : () -> String {
    override fun invoke() = "Initializing ReleaseFinishTracker"
}
