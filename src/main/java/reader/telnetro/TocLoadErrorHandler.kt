/*
 * Turns a table of contents load failure into a TableOfContentsLoadError that names the current
 * item's hash code, or 0 when no item is set, and reports it through the renderer.
 */
package reader.telnetro

import com.telnetro.readingsystem.exception.TelnetroException
import reader2.TableOfContentsLoadError

internal class TocLoadErrorHandler(
    private val renderer: TelnetroPublicationRenderer
) : (TelnetroException) -> Unit {
    override fun invoke(e: TelnetroException) {
        val message = "Unable to load table of contents. Item: ${renderer.currentItem?.hashCode() ?: 0}"
        renderer.reportError(TableOfContentsLoadError(message, e))
    }
}
