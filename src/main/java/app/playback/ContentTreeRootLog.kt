/*
 * Lazily builds a log message; a null release id prints as null.
 */
package app.playback

class ContentTreeRootLog(private val releaseId: String?) : () -> String {
    override fun invoke() = "Getting content tree root for $releaseId"
}
