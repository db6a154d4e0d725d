/*
 * A Dagger provider that builds a new ReaderProgressEmitter on each get call. It pulls a
 * ConfigStore from sessionProvider, an AccountState from cacheProvider, a CoroutineContext from
 * trackerProvider and an Optional from optionalSource. These are passed along with the
 * SettingsSource held in cacheSource. Nothing is cached, so every call asks each source again and
 * returns a separate emitter.
 */
package app.progress2;

import account.AccountState;

import config.ConfigStore;

import dagger.internal.Provider;

import providers.CacheSource;
import providers.OptionalSource;
import providers.SettingsSource;

import kotlin.coroutines.CoroutineContext;

import java.util.Optional;

public final class FeatureProviderFactory implements Provider {

    public final SettingsSource cacheSource;
    public final Provider<CoroutineContext> trackerProvider;
    public final Provider<ConfigStore> sessionProvider;
    public final CacheSource cacheProvider;
    public final OptionalSource optionalSource;

    public FeatureProviderFactory(Provider sessionProvider, SettingsSource cacheSource, CacheSource cacheProvider, Provider trackerProvider, OptionalSource optionalSource) {

        this.sessionProvider = sessionProvider;
        this.cacheSource = cacheSource;
        this.cacheProvider = cacheProvider;
        this.trackerProvider = trackerProvider;
        this.optionalSource = optionalSource;
    }

    @Override
    public final Object get() {

        final ConfigStore config = sessionProvider.get();
        // The casts here are unchecked. If a source returns another type, get fails at this point
        // with ClassCastException.
        AccountState state = (AccountState) this.cacheProvider.get();
        CoroutineContext sessionState = trackerProvider.get();
        Optional optional = (Optional) this.optionalSource.get();

        return new ReaderProgressEmitter(config, cacheSource, state, sessionState, optional);
    }
}
