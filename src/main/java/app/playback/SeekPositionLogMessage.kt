/*
 * Builds, only when invoked, a message with the seek position and the release preview id.
 */
package app.playback

internal class SeekPositionLogMessage(
    private val position: Int,
    private val releaseId: String,
) : () -> String {
    override fun invoke(): String = "Seeking position $position within release preview $releaseId"
}
