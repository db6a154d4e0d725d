/*
 * Supplies a fixed log message reporting that a download has finished.
 */
package app.download4

internal object CompleteLog : (() -> Any) {
    override fun invoke() = "Download complete"
}
