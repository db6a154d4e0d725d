/*
 * Lazily builds the log text announcing that playback of a release began.
 */
package app.playback

class ReleasePlaybackMessage(val releaseId: String) : () -> Any {
    override fun invoke(): String {
        return "Release playback initiated: $releaseId"
    }
}
