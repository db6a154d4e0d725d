/*
 * Dagger provider that builds the AuthApi service from the Retrofit instance supplied by
 * clientProvider, fetching a Retrofit on every get call.
 */
package app.network;

import app.api.AuthApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class ApiServiceProvider implements Provider {
    public final RetrofitFactory provider;
    public final Provider<Retrofit> clientProvider;

    public ApiServiceProvider(RetrofitFactory retrofitFactory, Provider<Retrofit> retrofitSource) {
        provider = retrofitFactory;
        clientProvider = retrofitSource;
    }

    @Override
    public final Object get() {
        Retrofit retrofit = clientProvider.get();
        // The result is discarded; this only dereferences the factory.
        provider.getClass();
        // Returns null when the supplied Retrofit is null; otherwise Retrofit creates the AuthApi
        // implementation.
        return retrofit != null ? (AuthApi) retrofit.create(AuthApi.class) : null;
    }
}
