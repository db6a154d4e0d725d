/*
 * Supplies a fixed log message reporting that a download is skipped.
 */
package app.download4

internal object SkippingDownloadLog : (() -> Any) {
    override fun invoke() = "Skipping download"
}
