/*
 * Turns ConnectivityManager's default-network callbacks into a flow of a three-level connection
 * state. Each collection of states() sends the state right away, then registers a callback that
 * recomputes it whenever the network becomes available, is lost or changes capabilities, and
 * unregisters that callback when the collector stops. Equal states in a row are dropped, so
 * callbacks that change nothing emit nothing. current() is the only place the state is worked out,
 * so the first value and later ones always agree.
 */
package app.network2

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Dispatches the device's connection state from ConnectivityManager's default-network callbacks. */
class NetworkStates(context: Context) {
    private val connectivityManager =
        context.applicationContext.getSystemService(ConnectivityManager::class.java)

    /** The current state first, then each change. */
    @SuppressLint("MissingPermission")
    fun states(): Flow<ConnectionState> = callbackFlow {
        trySend(current())
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { trySend(current()) }
            override fun onLost(network: Network) { trySend(current()) }
            // Validation usually finishes after onAvailable, so a capability change is what moves
            // AVAILABLE to UP.
            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) { trySend(current()) }
        }
        // With no ConnectivityManager, nothing is registered and the flow emits only UNAVAILABLE
        // until cancelled.
        connectivityManager?.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager?.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    @SuppressLint("MissingPermission")
    private fun current(): ConnectionState {
        val cm = connectivityManager ?: return ConnectionState.UNAVAILABLE
        // No active network, or no capabilities for it, gives UNAVAILABLE; a connected but
        // unvalidated network gives AVAILABLE.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return ConnectionState.UNAVAILABLE
        return if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) ConnectionState.UP
        else ConnectionState.AVAILABLE
    }

    /** UNAVAILABLE: no network; AVAILABLE: a network not (yet) validated; UP: a working connection. */
    enum class ConnectionState { UNAVAILABLE, AVAILABLE, UP }
}
