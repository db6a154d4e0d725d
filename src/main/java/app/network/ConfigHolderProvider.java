package app.network;

import app.provider.d_2;

public final class ConfigHolderProvider implements d_2 {
    public final ConfigHolder holder;

    public ConfigHolderProvider(ConfigHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        // Returns the same configuration object on every call.
        return holder.config;
    }
}
