/*
 * Dagger provider for the auth settings, calling getAuthConfig on the configuration behind the
 * given ConfigHolderProvider on every get.
 */
package app.network;

import dagger.internal.Provider;

public final class ConfigValueProvider implements Provider {
    public final ConfigHolderProvider holder;

    public ConfigValueProvider(ConfigHolder holder, ConfigHolderProvider provider) {
        // Only the provider is stored; the ConfigHolder argument is not kept.
        this.holder = provider;
    }

    @Override
    public final Object get() {
        return holder.holder.config.getAuthConfig();
    }
}
