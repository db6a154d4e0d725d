/*
 * Passes progress receivers into a shared receiver set, which must be assigned before any
 * receivers are added, and keeps an optional global instance in its companion.
 */
package app.sync3

import receiver.ProgressReceiver
import receiver.ProgressReceiverBroker
import receiver.ReceiverSet
import sdk.progresssync.reader.holder.ReaderInteractorHolder

class ProgressSyncReaderBroker : ProgressReceiverBroker {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var progressReceiversHolder: ReceiverSet

    internal var syncReader: ReaderInteractorHolder? = null

    override fun addReceivers(vararg receivers: ProgressReceiver) {
        // The holder must be initialized even when no receivers are passed
        val receiversHolder = progressReceiversHolder
        receivers.forEach { receiversHolder.receivers.add(it) }
    }

    companion object {
        /**
         * Null until some caller assigns it.
         */
        var instance: ProgressSyncReaderBroker? = null
    }
}
