/*
 * Adds progress receivers to an injected shared holder. Both injected fields must be set before
 * any call, otherwise accessing them throws.
 */
package progress.sync

import receiver.ReceiverSet
import sdk.progresssync.holder.ProgressInteractorHolder
import javax.inject.Inject
import receiver.ProgressReceiver
import receiver.ProgressReceiverBroker

internal class ProgressSyncPlayerBroker : ProgressReceiverBroker {
    @Inject lateinit var eventHub: ProgressInteractorHolder

    @Inject lateinit var progressReceiversHolder: ReceiverSet

    /**
     * Receivers are added one by one, in argument order.
     */
    override fun addReceivers(vararg receivers: ProgressReceiver) {
        val holder = progressReceiversHolder
        for (receiver in receivers) {
            holder.receivers.add(receiver)
        }
    }

    companion object {

        /**
         * Anyone can read this, but only code in this module can assign it.
         */
        var instance: ProgressSyncPlayerBroker? = null
            internal set
    }
}
