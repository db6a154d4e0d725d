package network

/** The pending progress the dispatcher sends (one class, read under this name by the store). */
typealias NetworkProgress = report.network.NetworkReport
