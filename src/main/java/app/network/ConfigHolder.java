/*
 * Holds one ClientConfiguration so that providers can read it and its parts.
 */
package app.network;

import config.ClientConfiguration;

public final class ConfigHolder {
    public final ClientConfiguration config;

    public ConfigHolder(ClientConfiguration clientConfiguration) {
        this.config = clientConfiguration;
    }
}
