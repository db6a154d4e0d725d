package common

import dispatch.DispatchConfiguration
import reporting.ReportRepository

/** The report dispatcher's objects, published here for its worker (null until the app sets it up). */
var reportDispatcherComponent: ReportDispatcherComponent? = null

class ReportDispatcherComponent(val repository: ReportRepository, val dependencies: Dependencies) {
    class Dependencies(val configuration: DispatchConfiguration)
}
