/*
 * Dagger provider that builds a new Moshi on every get, registering date-time and date adapters,
 * the DTO factory, and an adapter that converts JSON objects to strings.
 */
package app.network;

import com.squareup.moshi.Moshi;

import dto.DtoFactories;

import dagger.internal.Provider;

import no.rensavo.sdk.android.apiclient.data.common.api.typeadapters.JsonObjectToStringAdapter;
import no.rensavo.sdk.android.apiclient.data.common.api.typeadapters.LocalDateDtoAdapter;
import no.rensavo.sdk.android.apiclient.data.common.api.typeadapters.LocalDateTimeDtoAdapter;

public final class MoshiProvider implements Provider {
    @Override
    public final Object get() {
        Moshi.Builder builder = new Moshi.Builder();
        // Moshi consults adapters in the order they were added, so adapters registered earlier
        // take precedence for the types they handle.
        builder.add(new LocalDateTimeDtoAdapter());
        builder.add(new LocalDateDtoAdapter());
        builder.add(new DtoFactories.DtoFactory());
        builder.add(new JsonObjectToStringAdapter());
        return builder.build();
    }
}
