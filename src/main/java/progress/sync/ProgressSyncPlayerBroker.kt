package progress.sync

import eventhub.EventHub
import holder.ProgressReceiversHolder
import javax.inject.Inject
import receiver.ProgressReceiver
import receiver.ProgressReceiverBroker

internal class ProgressSyncPlayerBroker : ProgressReceiverBroker {
    @Inject lateinit var eventHub: EventHub

    @Inject lateinit var progressReceiversHolder: ProgressReceiversHolder

    /**
     * Each receiver is appended to the injected holder in argument order; calling with no
     * arguments changes nothing.
     */
    override fun addReceivers(vararg receivers: ProgressReceiver) {
        val holder = progressReceiversHolder
        for (receiver in receivers) {
            holder.receivers.add(receiver)
        }
    }

    companion object {

        /**
         * Null until assigned; only code in this module can set it.
         */
        var instance: ProgressSyncPlayerBroker? = null
            internal set
    }
}
