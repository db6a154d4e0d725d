/*
 * Supplies a fixed log message reporting that the server has no content left to send.
 */
package app.download4

internal object NoContentLeftLog : (() -> Any) {
    override fun invoke() = "Server reports that no content left for download. File is probably loaded."
}
