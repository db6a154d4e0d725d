/*
 * Formats the first three components of a DataBounds as start byte, end byte and total size.
 */
package app.download4

internal class RangeLog(
    private val range: DownloadHandler.DataBounds
) : (() -> Any) {
    override fun invoke(): Any {
        val (startingByte,  endingByte,  totalBytes) = range
        return "Getting range from $startingByte to $endingByte of $totalBytes bytes"
    }
}
