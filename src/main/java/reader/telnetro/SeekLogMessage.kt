/*
 * Builds, on demand, a log line with the target page index and the current item's hash code, or 0
 * when no item is set.
 */
package reader.telnetro

internal class SeekLogMessage(
    private val pageIndex: Int,
    private val renderer: TelnetroPublicationRenderer
) : () -> Any {
    override fun invoke(): Any {
        return "Seeking to page index $pageIndex (${renderer.currentItem?.hashCode() ?: 0})"
    }
}
