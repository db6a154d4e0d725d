package app.gateway

import app.model.Report
import report.dispatch.DispatchResult
import report.dispatch2.ScheduleCallback

/** The report dispatcher's sign-in gateway (implemented by app.auth.AuthRepository): the user, rescheduling, and posting one report. */
internal interface AuthGateway {
    fun getAccessToken(): String?

    fun setListener(listener: ScheduleCallback)

    fun requestResult(report: Report): DispatchResult
}
