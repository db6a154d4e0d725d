/*
 * Builds a log text for one release title, picking the wording from an integer kind.
 */
package app.download

class DownloadLogMessage(
    private val releaseTitle: String,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        // Kind 0 gives the cancel text, and 1 or any other value gives the same execute text.
        return when (kind) {
            0 -> "Cancelling download of release $releaseTitle"
            1 -> "Executing \"$releaseTitle\""
            else -> "Executing \"$releaseTitle\""
        }
    }
}
