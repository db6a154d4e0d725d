/*
 * Supplies the reading system engine from the controller's view, reading it afresh on each call
 * instead of keeping it from construction.
 */
package reader.telnetro

import com.telnetro.readingsystem.base.ReadingSystemEngine

class ReadingSystemEngineProvider(
    private val holder: TelnetroReaderController
) : () -> ReadingSystemEngine {

    override fun invoke(): ReadingSystemEngine {
        return holder.view.readingSystemEngine
    }
}
