package app.download

/**
 * Log message supplier naming both the release and the user.
 */
internal class RemovingDownloadLog(
    private val releaseId: String,
    private val username: String,
) : (() -> String) {
    override fun invoke(): String {
        return "Removing downloaded release $releaseId for user $username"
    }
}
