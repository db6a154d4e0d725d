package sdk.progresssync.player.module

import app.player.sync.ProgressSyncPlayerBrokerConfiguration
import app.provider.ProviderSource

/** Gives the player broker's configuration; [value] is the module it comes from. */
class ConfigProvider(val value: PlayerConfigModule, @Suppress("UNUSED_PARAMETER") switchId: Int) :
    ProviderSource<ProgressSyncPlayerBrokerConfiguration> {
    override fun get(): ProgressSyncPlayerBrokerConfiguration = value.config
}
