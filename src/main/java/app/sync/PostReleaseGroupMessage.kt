/*
 * Builds a log line naming the id of the release group being posted.
 */
package app.sync

class PostReleaseGroupMessage(
    private val releaseGroupId: String
) : () -> Any {
    override fun invoke(): Any = "Posting release group, releaseGroupId: $releaseGroupId"
}
