/*
 * Returns a fixed log message for failing to remove downloads, the same text for every instance.
 */
package app.download

internal class RemoveDownloadsErrorLog : (() -> String) {
    override fun invoke(): String = "Can't remove downloads"
}
