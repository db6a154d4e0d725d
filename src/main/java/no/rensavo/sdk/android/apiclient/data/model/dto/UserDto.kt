package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json

/** A user as other users see it. */
data class UserDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "avatar_url") val avatarUrl: String?
)
