package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json

/** The signed-in user's account. */
data class AuthorizedUserDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String?,
    @Json(name = "display_name") val displayName: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "country") val country: String?,
    @Json(name = "city") val city: String?,
    @Json(name = "locale") val locale: String?,
    @Json(name = "verified") val verified: Boolean
)
