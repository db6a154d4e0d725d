package app.flow

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** A stream of events: each one goes to a single collector. */
typealias EventFlow<T> = Flow<T>

fun <T> ReceiveChannel<T>.toFlow(): EventFlow<T> = receiveAsFlow()
