/*
 * Builds a log line naming a release and its users as a comma-separated list; an empty list leaves
 * nothing after the colon.
 */
package app.download

internal class DownloadingUsersLog(
    private val releaseId: String,
    private val usernames: List<String>,
) : (() -> String) {
    override fun invoke(): String {
        return "Users who downloaded release $releaseId: ${usernames.joinToString(", ")}"
    }
}
