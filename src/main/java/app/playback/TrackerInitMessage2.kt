/*
 * Returns a fixed message announcing that ReleaseDownloadResubmissionTracker is initializing,
 * shared through one INSTANCE.
 */
package app.playback

internal class TrackerInitMessage2 : () -> String {
    override fun invoke(): String = "Initializing ReleaseDownloadResubmissionTracker"

    companion object {
        val INSTANCE = TrackerInitMessage2()
    }
}
