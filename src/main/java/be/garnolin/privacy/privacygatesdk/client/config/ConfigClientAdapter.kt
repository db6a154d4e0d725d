/*
 * Declares the single Retrofit endpoint that returns the SDK config as JSON.
 */
package be.garnolin.privacy.privacygatesdk.client.config

import retrofit2.http.GET

internal interface ConfigClientAdapter {
    @GET("/sdk-config/android.json")
    suspend fun fetchConfig(): FetchConfigResponse
}
