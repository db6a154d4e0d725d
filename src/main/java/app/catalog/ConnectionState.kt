package app.catalog

enum class ConnectionState { NO_CONNECTION, CONNECTED_INACTIVE, CONNECTED_ACTIVE }

/** The connectivity flows name the same states under this name. */
typealias NavigationTreeContinuation = ConnectionState
