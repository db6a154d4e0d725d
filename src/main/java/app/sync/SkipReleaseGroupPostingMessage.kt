/*
 * Builds a log line for skipping the posting of a missing release group.
 */
package app.sync

class SkipReleaseGroupPostingMessage(
    private val releaseGroupId: String
) : () -> Any {
    override fun invoke(): Any = "Skipping release group posting. Release group $releaseGroupId is missing"
}
