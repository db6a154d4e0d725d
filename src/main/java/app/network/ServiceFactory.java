/*
 * Dagger provider for the service built by DispatchModule.provideService. On each get it reads the
 * AuthConfig from configProvider and passes it along with the AuthApi provider and the signing-key
 * provider. The DispatchModule argument is accepted but not stored, since provideService is called
 * statically.
 */
package app.network;

import app.dispatch.DispatchModule;
import auth.signing.SigningKeyProvider;
import config.AuthConfig;

import dagger.internal.Provider;

public final class ServiceFactory implements Provider {
    public final ApiServiceProvider provider;
    public final ConfigValueProvider configProvider;
    /**
     * Despite its name, this field holds the SigningKeyProvider passed as signingProvider.
     */
    public final SigningKeyProvider serviceProvider;

    public ServiceFactory(DispatchModule dispatchModule, ApiServiceProvider serviceProvider,
            ConfigValueProvider configProvider, SigningKeyProvider signingProvider) {
        this.provider = serviceProvider;
        this.configProvider = configProvider;
        this.serviceProvider = signingProvider;
    }

    @Override
    public final Object get() {
        // The config is read on every call, so each built service uses the AuthConfig current at
        // that moment.
        AuthConfig authConfig = (AuthConfig) configProvider.get();
        return DispatchModule.provideService(provider, authConfig, serviceProvider);
    }
}
