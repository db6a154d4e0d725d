/*
 * A single factory object that creates coroutine channels of a given capacity.
 */
package app.channels

import kotlinx.coroutines.channels.Channel

object ChannelFactory {
    fun <T> create(capacity: Int): Channel<T> = Channel(capacity)
}
