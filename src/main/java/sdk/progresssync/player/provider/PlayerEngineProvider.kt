/*
 * Turns the player broker configuration into the dispatcher of its engine's position events.
 */
package sdk.progresssync.player.provider

import app.progress.sync.DefaultPlayerProgressDispatcher
import app.provider.ProviderSource
import dispatcher.ProgressDispatcher
import sdk.progresssync.player.module.ConfigProvider

/** The position events of the configuration's player engine. */
class PlayerEngineProvider(
    @Suppress("UNUSED_PARAMETER") module: PlayerBrokerModule,
    private val config: ConfigProvider,
) : ProviderSource<ProgressDispatcher> {
    /**
     * Each call reads the configuration once. It then gives both its playerEngine and the whole
     * configuration to a new DefaultPlayerProgressDispatcher.
     */
    override fun get(): ProgressDispatcher = config.get().let { DefaultPlayerProgressDispatcher(it.playerEngine, it) }
}
