package app.progress.dispatch.pending

/** The pending progress the dispatcher sends (one class, read under this name by the dispatcher). */
typealias PendingDispatch = report.network.NetworkReport
