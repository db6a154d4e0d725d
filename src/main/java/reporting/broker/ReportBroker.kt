package reporting.broker

import app.handlers.ReportHandler
import reporting.dispatch.DispatchCallback

/** A report source (player or reader) with its emitter, whose reports go to the handlers attached. */
interface ReportBroker {
    fun attach(handler: ReportHandler, callback: DispatchCallback)
}
