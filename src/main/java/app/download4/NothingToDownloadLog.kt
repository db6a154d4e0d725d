/*
 * Supplies a fixed log message reporting that there is nothing left to download.
 */
package app.download4

internal object NothingToDownloadLog : (() -> Any) {
    override fun invoke() = "Nothing to download"
}
