/*
 * One Provider class with two behaviours, chosen by kind, which is set by the constructor that
 * ran. Kind 0 gets a DismissCallback from the FeatureProviderFactory and wraps it in a
 * DelegatingProgressEmitter. Kind 1 gets an AuthRepository from the ServiceFactory and wraps it in
 * a CredentialRefresher, or returns null when the repository is null.
 */
package app.progress2;

import app.callbacks.DismissCallback;
import app.dispatch.DispatchMarker;
import app.network.ServiceFactory;

import auth.CredentialRefresher;

import dagger.internal.Provider;

import repository.AuthRepository;

public final class ProviderWrapper implements Provider {

    public final int kind;
    public final Provider provider;

    public ProviderWrapper(FeatureProviderFactory factory) {

        this.kind = 0;
        this.provider = factory;
    }

    /**
     * dispatchMarker only selects this overload and is not stored.
     */
    public ProviderWrapper(DispatchMarker dispatchMarker, ServiceFactory serviceFactory) {

        this.kind = 1;
        this.provider = serviceFactory;
    }

    @Override
    public final Object get() {

        switch (kind) {

            case 0:
                final DismissCallback function = (DismissCallback) ((FeatureProviderFactory) this.provider).get();
                return new DelegatingProgressEmitter(function);
            default:
                final AuthRepository repository = (AuthRepository) ((ServiceFactory) this.provider).get();
                return repository != null ? new CredentialRefresher(repository) : null;
        }
    }
}
