/*
 * Supplies a fixed log message reporting that destination file cleanup failed.
 */
package app.download4

internal object CleanupFailedLog : (() -> Any) {
    override fun invoke() = "Unable to cleanup destination file"
}
