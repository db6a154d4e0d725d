package reporting.player

import app.controller.ControllerHolder
import app.handlers.ReportHandler
import reporting.broker.ReportBroker
import reporting.dispatch.DispatchCallback
import reporting.player.store.PlayerReportStore

/** The player's report broker: the reports of its controller's emitter go to the handlers attached. */
class PlayerReportBroker : ReportBroker {
    lateinit var interactor: ControllerHolder
    lateinit var provider: PlayerReportStore
    var callback: DispatchCallback? = null

    override fun attach(handler: ReportHandler, callback: DispatchCallback) {
        this.callback = callback
        provider.listeners.add(handler)
    }

    companion object Key
}
