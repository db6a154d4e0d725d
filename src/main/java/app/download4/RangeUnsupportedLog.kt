/*
 * Supplies a fixed log message reporting that the server rejects range requests.
 */
package app.download4

internal object RangeUnsupportedLog : (() -> Any) {
    override fun invoke() = "Server does not support range requests"
}
