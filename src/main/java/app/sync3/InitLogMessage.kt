/*
 * Builds the broker's startup log text only when the function is invoked.
 */
package app.sync3

import sdk.progresssync.reader.config.ProgressSyncReaderBrokerConfiguration

class InitLogMessage(val config: ProgressSyncReaderBrokerConfiguration) : () -> Any {

    override fun invoke(): Any {
        return "Initializing ProgressSyncReaderBroker with config: $config"
    }
}
