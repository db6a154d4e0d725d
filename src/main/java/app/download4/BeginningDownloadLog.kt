/*
 * Supplies a fixed log message announcing that a new download begins.
 */
package app.download4

internal object BeginningDownloadLog : (() -> Any) {
    override fun invoke() = "Beginning new download"
}
