package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json

/** Account fields to change; a null field is left as it is. */
data class AuthorizedUserUpdateDto(
    @Json(name = "name") val name: String?,
    @Json(name = "display_name") val displayName: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "country") val country: String?,
    @Json(name = "city") val city: String?,
    @Json(name = "locale") val locale: String?
)
