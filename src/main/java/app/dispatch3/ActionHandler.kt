/*
 * Forwards each report to the engine gateway's dispatcher by launching a coroutine on its scope,
 * so the non-suspending dispatch can call the suspending enqueueReport.
 */
package app.dispatch3

import app.actions.ActionDispatcher
import app.handlers.ReportHandler
import app.model.Report
import kotlinx.coroutines.launch

class ActionHandler(private val dispatcher: ActionDispatcher) : ReportHandler {

    override fun dispatch(report: Report) {
        val reportDispatcher = dispatcher.engineGateway.dispatcher
        reportDispatcher.scope.launch {
            reportDispatcher.enqueueReport(report)
        }
    }

}
