/*
 * Dagger provider whose output depends on switchId, which the chosen constructor sets. Id 0 reads
 * the credential holder from the held client configuration. Id 1 wraps the ReaderListenerRegistry
 * from its provider in a new ListenersDispatcher. The single provider field is cast to whichever
 * type that branch needs.
 */
package app.network;

import app.dispatch.DispatchModule;
import auth.CredentialHolder;
import reader2.ListenersDispatcher;
import reader2.ReaderListenerRegistry;

import dagger.internal.Provider;

public final class SwitchingProvider implements Provider {
    public final int switchId;
    public final Provider provider;

    public SwitchingProvider(Provider provider) {
        // Id 1 selects the listener-dispatcher branch; the provider passed in must supply a
        // ReaderListenerRegistry.
        switchId = 1;
        this.provider = provider;
    }

    public SwitchingProvider(DispatchModule dispatchModule, ConfigHolderProvider provider) {
        // Id 0 selects the credential branch; the DispatchModule argument is not kept.
        switchId = 0;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (switchId) {
            case 0:
                Object config = ((ConfigHolderProvider) provider).holder.config.credentialHolder;
                // When the configuration has no credential holder, each call returns a new
                // CredentialHolder, so callers do not share one.
                return config == null ? new CredentialHolder() : config;
            // Any id other than 0 takes this branch.
            default:
                ReaderListenerRegistry listenerRegistry = (ReaderListenerRegistry) provider.get();
                // A new dispatcher is created per call, each around the registry returned at that
                // moment.
                return new ListenersDispatcher(listenerRegistry);
        }
    }
}
