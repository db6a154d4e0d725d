/*
 * Groups an HTTP clients holder and an event dispatcher as two read-only properties of one object.
 */
package network.events

import events.EventDispatcher
import http.HttpClientsHolder

internal class NetworkClientsHolder(
    val httpClientsHolder: HttpClientsHolder,
    val eventDispatcher: EventDispatcher
)
