/*
 * Adapts a ReportEmitter to ReaderController by forwarding start to it.
 */
package app.flow

import app.reader.ReaderController
import app.reader.ReportEmitter

class ReportEmitterDelegate(val emitter: ReportEmitter): ReaderController {
    override fun start() {
        emitter.start()
    }
}
