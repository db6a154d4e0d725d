/*
 * Maps each network connection state to a navigation tree continuation, with AVAILABLE counting as
 * connected but inactive and only UP as active.
 */
package app.mapping

import app.catalog.NavigationTreeContinuation
import app.network2.NetworkStates.ConnectionState

/**
 * The when has no else branch, so a new state must be mapped here before this compiles.
 */
object ConnectionStateMapper : (ConnectionState) -> NavigationTreeContinuation {
    override fun invoke(value: ConnectionState): NavigationTreeContinuation = when (value) {
        ConnectionState.UNAVAILABLE -> NavigationTreeContinuation.NO_CONNECTION
        ConnectionState.AVAILABLE -> NavigationTreeContinuation.CONNECTED_INACTIVE
        ConnectionState.UP -> NavigationTreeContinuation.CONNECTED_ACTIVE
    }
}
