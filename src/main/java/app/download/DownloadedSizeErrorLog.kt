/*
 * Returns a fixed log message for failing to get the size of all downloaded releases.
 */
package app.download

internal object DownloadedSizeErrorLog : (() -> String) {
    override fun invoke(): String {
        return "Error getting size of all downloaded releases"
    }
}
