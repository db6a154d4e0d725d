/*
 * Supplies a fixed log message reporting that destination file cleanup finished.
 */
package app.download4

internal object CleanupDoneLog : (() -> Any) {
    override fun invoke() = "Destination file cleanup done"
}
