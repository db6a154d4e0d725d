/*
 * Describes the consent GET request: query parameters carry the auth id, integrator, Android API
 * level, SDK version and projection, while the Cookie header carries the access token.
 */
package be.garnolin.privacy.privacygatesdk.client.consent

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

internal interface ConsentClientAdapter {
    @GET("/api/consent")
    suspend fun fetchConsent(
        @Query("authId") authId: String?,
        @Query("integratorId") integratorId: String,
        @Query("androidApiLevel") apiLevel: String,
        @Query("sdkVersion") sdkVersion: String,
        @Query("projection") projection: String,
        @Header("Cookie") cookieHeader: String
    ): FetchConsentResponse
}
