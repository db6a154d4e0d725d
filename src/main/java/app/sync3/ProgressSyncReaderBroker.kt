package app.sync3

import progress.ProgressReceiver
import progress.ProgressReceiverBroker
import receiverholder.ReceiverList
import syncreader.SyncReader

class ProgressSyncReaderBroker : ProgressReceiverBroker {
    internal lateinit var progressReceiversHolder: ReceiverList

    internal var syncReader: SyncReader? = null

    override fun addReceivers(vararg receivers: ProgressReceiver) {
        // The holder must be initialized even when no receivers are passed
        val receiversHolder = progressReceiversHolder
        // Receivers are appended in the order given; duplicates are not filtered.
        receivers.forEach { receiversHolder.receivers.add(it) }
    }

    companion object {
        /**
         * Starts null; readers must handle the unset case.
         */
        var instance: ProgressSyncReaderBroker? = null
    }
}
