/*
 * Supplies a fixed log message reporting that the requested offset is out of range.
 */
package app.download4

internal object PayloadOffsetOutOfRangeLog : (() -> Any) {
    override fun invoke() = "Requested payload offset is out of range. File is probably loaded."
}
