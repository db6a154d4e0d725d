package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json

/** Reply of AuthApi POST token: the bearer token, its lifetime in seconds and the user it is for. */
data class OAuthCredentialDto(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String?,
    @Json(name = "expires_in") val expiresIn: Long,
    @Json(name = "user_id") val userId: String?
)

/** Reply of the refresh_token grant: the user id is not repeated. */
data class OAuthRefreshTokenDto(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String?,
    @Json(name = "expires_in") val expiresIn: Long
)
