package app.provider2

import sdk.progresssync.player.module.ConfigProvider
import app.provider.ProviderSource
import app.player.sync.ProgressSyncPlayerBrokerConfiguration
import sdk.progresssync.broker.MetadataEnricher as DispatchInterceptor
import player.PlayerEngineItem
import java.util.Optional

class ComponentHolderProvider(
    module: ManifestEntry,
    private val source: ConfigProvider
) : ProviderSource<Optional<DispatchInterceptor<PlayerEngineItem>>> {

    /**
     * The cast throws if config is another type. A null dispatchInterceptor gives an empty Optional rather
     * than an error.
     */
    override fun get(): Optional<DispatchInterceptor<PlayerEngineItem>> =
        (source.value.config as ProgressSyncPlayerBrokerConfiguration).dispatchInterceptor?.let {
            Optional.of(
                it
            )
        } ?: Optional.empty()

}
