package util

import gateway.DispatchGateway

/** The report dispatcher's graph, published by the reporting initializer. */
object DispatcherHolder {
    @Volatile
    var gateway: DispatchGateway? = null
}
