package app.sync3

import syncconfig.SyncConfig

/**
 * Builds the message only when invoked, so the config's text is produced only when needed.
 */
class InitLogMessage(val config: SyncConfig) : () -> Any {

    override fun invoke(): Any {
        return "Initializing ProgressSyncReaderBroker with config: $config"
    }
}
