/*
 * Tracks connectivity by registering a callback for the default network as soon as it is built.
 * Capability changes and network loss are each turned into a ConnectionState and written to the
 * shared stateFlow.
 */
package app.network2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkMonitor(private val connectivityManager: ConnectivityManager) : NetworkMonitorBase() {

    inner class CapabilityCallback: ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            capabilities: NetworkCapabilities
        ) {
            // Only the internet capability is checked, so a network without it counts as connected
            // but inactive.
            val state = if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
                ConnectionState.CONNECTED_ACTIVE
            else
                ConnectionState.CONNECTED_INACTIVE

            stateFlow.value = state
        }

        override fun onLost(network: Network) {
            val state = ConnectionState.NO_CONNECTION
            stateFlow.value = state
        }
    }

    private val callback = CapabilityCallback()

    /**
     * The callback property is declared above this block, so it is already set when it is
     * registered here.
     */
    init {
        connectivityManager.registerDefaultNetworkCallback(callback)
    }
}
