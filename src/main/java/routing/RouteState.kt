package routing

/** The route a holder starts on, by index (app.holder.ValueHolder starts on route 0). */
data class RouteState(val index: Int)
