package app.network;

import app.api.AuthApi;

import app.provider.d_2;

import retrofit2.Retrofit;

public final class ApiServiceProvider implements d_2 {
    public final RetrofitFactory provider;
    public final d_2<Retrofit> clientProvider;

    public ApiServiceProvider(RetrofitFactory retrofitFactory, d_2<Retrofit> retrofitSource) {
        provider = retrofitFactory;
        clientProvider = retrofitSource;
    }

    @Override
    public final Object get() {
        Retrofit retrofit = clientProvider.get();
        provider.getClass();
        // Returns null rather than throwing when no Retrofit instance is available. The factory
        // null check above runs first.
        return retrofit != null ? (AuthApi) retrofit.create(AuthApi.class) : null;
    }
}
