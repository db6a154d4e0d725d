/*
 * Lazily formats the table-of-contents loaded log line, identifying the item by its hash code.
 */
package reader.telnetro

internal class TocLoadedMessage(private val renderer: TelnetroPublicationRenderer) : () -> Any {
    override fun invoke(): Any {
        val item = renderer.currentItem
        return "Table of contents has been loaded successfully. Item: ${item.hashCode()}"
    }
}
