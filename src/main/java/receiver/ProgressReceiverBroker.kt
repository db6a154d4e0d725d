package receiver

/** A progress broker (player or reader): it hands its progress to the receivers added here. */
interface ProgressReceiverBroker {
    fun addReceivers(vararg receivers: ProgressReceiver)
}
