/*
 * Starting this ReportSink calls init on the wrapped ReportEmitter.
 */
package app.flow2

import app.report.ReportEmitter
import app.report.ReportSink

class ForwardingReportEmitter(
    private val emitter: ReportEmitter
) : ReportSink {
    override fun start() {
        emitter.init()
    }
}
