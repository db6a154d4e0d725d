/*
 * Dagger provider that returns the ClientConfiguration held by its ConfigHolder, reading it again
 * on every call.
 */
package app.network;

import dagger.internal.Provider;

public final class ConfigHolderProvider implements Provider {
    public final ConfigHolder holder;

    public ConfigHolderProvider(ConfigHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        return holder.config;
    }
}
