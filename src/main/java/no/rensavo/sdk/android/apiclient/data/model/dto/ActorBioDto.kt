package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json

/** An actor's biography as the server sends it. */
data class ActorBioDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "bio") val bio: String?
)
