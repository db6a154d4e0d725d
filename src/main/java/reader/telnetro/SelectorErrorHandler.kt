/*
 * Wraps a selector lookup failure for the given page index in a SeekToPositionException, keeping
 * the original as its cause, and passes it to the renderer's reportError.
 */
package reader.telnetro

import com.telnetro.readingsystem.exception.TelnetroException
import reader2.SeekToPositionException

internal class SelectorErrorHandler(
    private val pageIndex: Int,
    private val renderer: TelnetroPublicationRenderer
) : (TelnetroException) -> Unit {
    override fun invoke(e: TelnetroException) {
        renderer.reportError(
            SeekToPositionException(
                "Can't fetch selector from page index: $pageIndex", e
            )
        )
    }
}
