/*
 * Returns a fixed log message announcing removal of all downloaded releases.
 */
package app.download

internal object RemoveAllDownloadsLog : (() -> String) {
    override fun invoke(): String = "Removing all downloaded releases"
}
