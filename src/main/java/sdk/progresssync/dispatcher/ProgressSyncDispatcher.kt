package sdk.progresssync.dispatcher

import sdk.progresssync.dispatcher.config.ProgressSyncDispatcherConfiguration
import sdk.progresssync.dispatcher.holder.ControllerHolder

/** The progress-sync dispatcher: queues positions to send and schedules the dispatch worker. */
class ProgressSyncDispatcher {
    internal lateinit var controllerHolder: ControllerHolder

    companion object {
        var instance: ProgressSyncDispatcher? = null
    }
}

class DispatcherConfigurationMessage(private val config: ProgressSyncDispatcherConfiguration) : () -> String {
    override fun invoke() = "Initializing ProgressSyncDispatcher with config: $config"
}
