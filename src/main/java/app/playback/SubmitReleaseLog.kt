/*
 * Log message built on demand that shows the latest playback progress together with its
 * percentage.
 */
package app.playback

import app.playback.progress.LatestPlaybackProgress

internal class SubmitReleaseLog(
    private val progress: LatestPlaybackProgress,
    private val percentage: Int,
) : () -> String {
    override fun invoke() = "Submitting latest release using progress: $progress / $percentage"
}
