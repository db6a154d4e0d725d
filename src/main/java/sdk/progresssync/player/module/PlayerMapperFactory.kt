package sdk.progresssync.player.module

import app.provider.ProviderSource
import player.PlayerEngineItem
import sdk.progresssync.broker.AccountState
import sdk.progresssync.player.provider.PlayerBrokerModule

/** What a player item's positions are synced under: the configuration's metadata provider. */
class PlayerMapperFactory(
    @Suppress("UNUSED_PARAMETER") module: PlayerBrokerModule,
    private val config: ConfigProvider,
) : ProviderSource<AccountState<PlayerEngineItem>> {
    override fun get(): AccountState<PlayerEngineItem> = config.get().metadataProvider
}
