/*
 * Lazily formats a progress log line tagged with the current item's hash code, which is 0 when
 * there is no item.
 */
package reader.telnetro

import app.content.ProgressInfo

internal class ProgressUpdateMessage(
    private val renderer: TelnetroPublicationRenderer,
    private val progress: ProgressInfo
) : () -> Any {
    override fun invoke(): Any {
        val item = renderer.currentItem
        return "Progress update for item ${item.hashCode()}: $progress"
    }
}
