package receiver

import java.util.concurrent.CopyOnWriteArrayList

/** The receivers of one broker; added while its emitter runs. */
class ReceiverSet {
    val receivers: MutableList<ProgressReceiver> = CopyOnWriteArrayList()

    fun get(): List<ProgressReceiver> = receivers
}
