/*
 * Builds a removal log message from a release id and user id; a null userId prints as "null".
 */
package app.download

internal class RemovingDownloadLog(
    private val id: String,
    private val userId: String?,
) : (() -> String) {
    override fun invoke(): String {
        return "Removing downloaded release $id for user $userId"
    }
}
