/*
 * Builds a new SessionCredentialsStore on every get call. Each call fetches a fresh SessionStore
 * and EventDispatcher from the two providers, so nothing is cached at this level.
 */
package auth;

import events.EventDispatcher;

import provider.ProviderSource;

import session.SessionStore;

public final class SessionProvider implements ProviderSource {
    public final ProviderSource<SessionStore> sourceProvider;
    public final ProviderSource<EventDispatcher> tokenProvider;

    public SessionProvider(ProviderSource<SessionStore> sourceProvider, ProviderSource<EventDispatcher> tokenProvider) {
        this.sourceProvider = sourceProvider;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final Object get() {
        return new SessionCredentialsStore(this.sourceProvider.get(), this.tokenProvider.get());
    }
}
