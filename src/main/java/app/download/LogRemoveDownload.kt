package app.download

/**
 * Log message supplier naming the release and the user it is removed for.
 */
internal class LogRemoveDownload(private val releaseId: String, private val userId: String) : (() -> String) {
    override fun invoke(): String = "Removing download of release $releaseId for user $userId"
}
