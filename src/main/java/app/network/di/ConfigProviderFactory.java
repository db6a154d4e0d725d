/*
 * Dagger provider whose mode is fixed by the constructor used. Id 0 returns the report
 * configuration kept in a ProviderHolder. Id 1 unwraps a ComponentHolder to reach the
 * progress-sync metadata provider and rejects null. ClientProviderFactory reads source directly
 * when it resolves its own id 0.
 */
package app.network.di;

import Bh.ComponentHolder;
import Bh.ComponentProvider;
import dagger.internal.Provider;
import mg.ProgressSyncApi;
import player.PlayerEngineItem;
import app.player.sync.ProgressSyncPlayerBrokerConfiguration;
import app.provider2.ProviderContext;

public final class ConfigProviderFactory implements Provider {
    public final Object source;
    public final int providerId;

    public ConfigProviderFactory(ProviderHolder src) {
        this.providerId = 0;
        this.source = src;
    }

    /**
     * The ProviderContext argument is not stored; only the holder is kept.
     */
    public ConfigProviderFactory(ProviderContext context, ComponentHolder src) {
        this.providerId = 1;
        this.source = src;
    }

    @Override
    public Object get() {
        switch (providerId) {
            case 0:
                // Returned without a null check, unlike the id 1 branch.
                return ((ProviderHolder) source).config;
            default: {
                ComponentProvider provider = (ComponentProvider) ((ComponentHolder) source).provider;
                ProgressSyncPlayerBrokerConfiguration config =
                        (ProgressSyncPlayerBrokerConfiguration) provider.config;
                ProgressSyncApi<PlayerEngineItem> flow = config.metadataProvider;
                dagger.internal.Preconditions.checkNotNullFromProvides(flow);
                return flow;
            }
        }
    }
}
