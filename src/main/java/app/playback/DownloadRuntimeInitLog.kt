/*
 * Log message for the start of download initialization, built only when logged.
 */
package app.playback

internal object DownloadRuntimeInitLog : () -> String {
    override fun invoke() = "Initializing download runtime"
}
