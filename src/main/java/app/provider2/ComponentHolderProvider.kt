package app.provider2

import app.component.ComponentHolder
import app.provider.ProviderSource
import app.player.sync.ProgressSyncPlayerBrokerConfiguration
import app.interceptor.DispatchInterceptor
import player.PlayerEngineItem
import java.util.Optional

class ComponentHolderProvider(
    module: ManifestEntry,
    private val source: ComponentHolder
) : ProviderSource {

    /**
     * The cast throws if config is another type. A null playerPort gives an empty Optional rather
     * than an error.
     */
    override fun get(): Optional<DispatchInterceptor<PlayerEngineItem>> =
        (source.value.config as ProgressSyncPlayerBrokerConfiguration).playerPort?.let {
            Optional.of(
                it
            )
        } ?: Optional.empty()

}
