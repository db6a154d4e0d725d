package app.download

/**
 * Log message supplier naming the user whose downloads are removed.
 */
internal class LogRemoveUserDownloads(private val userId: String) : (() -> String) {
    override fun invoke(): String = "Removing downloads of user $userId"
}
