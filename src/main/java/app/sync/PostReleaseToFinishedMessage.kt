/*
 * Builds a log line naming the release id posted to finished.
 */
package app.sync

class PostReleaseToFinishedMessage(
    private val releaseId: String
) : () -> Any {
    override fun invoke(): Any = "Posting release to finished, releaseId: $releaseId"
}
