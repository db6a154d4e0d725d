/*
 * Supplies a fixed log message announcing that a download resumes rather than restarts.
 */
package app.download4

internal object ContinuingDownloadLog : (() -> Any) {
    override fun invoke() = "Continuing download"
}
