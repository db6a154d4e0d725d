/*
 * Declares Retrofit calls for the authentication service, each sent as a form-encoded POST body.
 * One call opens a login context for a partner. The other five post to the same token endpoint and
 * differ only in the grant type and credential fields they send, and each of them also carries the
 * client id and secret.
 */
package app.api

import retrofit2.Response
import no.rensavo.sdk.android.apiclient.data.model.dto.OAuthCredentialDto
import no.rensavo.sdk.android.apiclient.data.model.dto.OAuthRefreshTokenDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SinglePartnerLoginContextResultDto
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthApi {

    /**
     * Creates a login context for one partner; wrapping it in Response lets callers check the HTTP
     * status before reading the body.
     */
    @FormUrlEncoded
    @POST("contexts")
    suspend fun createLoginContext(
        @Field("partner_id") partnerId: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<SinglePartnerLoginContextResultDto>

    /**
     * Exchanges a phone number and its verification code for credentials; grantType is sent as
     * given, so the caller must pass the value the server expects.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun authenticateMsisdn(
        @Field("grant_type") grantType: String,
        @Field("msisdn") msisdn: String,
        @Field("code") verificationCode: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<OAuthCredentialDto>

    @FormUrlEncoded
    @POST("token")
    suspend fun loginWithHandle(
        @Field("grant_type") grantType: String,
        @Field("handle") handle: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<OAuthCredentialDto>

    @FormUrlEncoded
    @POST("token")
    suspend fun authenticateAccessToken(
        @Field("grant_type") grantType: String,
        @Field("access_token") accessToken: String,
        @Field("user_id") userId: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<OAuthCredentialDto>

    @FormUrlEncoded
    @POST("token")
    suspend fun authenticateClient(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<OAuthCredentialDto>

    /**
     * Unlike the other token calls, this one parses the body as a refresh-token DTO, not a
     * credential DTO.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun authenticateRefreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Response<OAuthRefreshTokenDto>
}
