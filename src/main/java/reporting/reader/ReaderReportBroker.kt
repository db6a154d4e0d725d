package reporting.reader

import app.handlers.ReportHandler
import reporting.broker.ReportBroker
import reporting.dispatch.DispatchCallback
import reporting.player.store.PlayerReportStore
import reporting.reader.interactor.ReaderInteractorHolder

/** The reader's report broker: the reports of its controller's emitter go to the handlers attached. */
class ReaderReportBroker : ReportBroker {
    lateinit var interactor: ReaderInteractorHolder
    lateinit var provider: PlayerReportStore
    var callback: DispatchCallback? = null

    override fun attach(handler: ReportHandler, callback: DispatchCallback) {
        this.callback = callback
        provider.listeners.add(handler)
    }

    companion object Key
}
