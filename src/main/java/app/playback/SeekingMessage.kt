/*
 * Lazily builds the log text for a seek to a position within a release.
 */
package app.playback

class SeekingMessage(val position: Int, val releaseId: String) : () -> Any {

    override fun invoke(): String {
        return "Seeking position $position within release $releaseId"
    }
}
