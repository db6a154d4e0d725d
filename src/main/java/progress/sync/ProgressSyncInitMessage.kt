/*
 * Builds, on demand, a log line describing the broker configuration.
 */
package progress.sync

import app.player.sync.ProgressSyncPlayerBrokerConfiguration

internal class ProgressSyncInitMessage(private val config: ProgressSyncPlayerBrokerConfiguration) :
    () -> String {
    /**
     * The text comes from config's string form.
     */
    override fun invoke() = "Initializing ProgressSyncPlayerBroker with config: $config"
}
