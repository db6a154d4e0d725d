/*
 * Builds a log message that names the release id and the username whose download is being linked.
 */
package app.download

internal class LinkingDownloadLog(
    private val releaseId: String,
    private val username: String,
) : (() -> String) {
    override fun invoke(): String {
        return "Linking downloaded release $releaseId for user $username"
    }
}
