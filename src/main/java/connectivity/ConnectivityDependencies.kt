package connectivity

import app.network2.NetworkStates

/**
 * Container for connectivity-related services.
 *
 * This class holds the [ConnectivityStateResolver] and the [NetworkStates] dispatcher.
 *
 * @property connectivityStateResolver The service responsible for determining connectivity state.
 * @property connectivityDispatcher The connectivity dispatcher.
 */
class ConnectivityDependencies(val connectivityStateResolver: ConnectivityStateResolver, val connectivityDispatcher: NetworkStates)
