package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json

/** A playlist patch; rev is the revision it applies to. */
data class PlaylistUpdateDto(
    @Json(name = "name") val name: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "track_ids") val track_ids: List<String>?,
    @Json(name = "rev") val rev: Int,
    @Json(name = "order") val order: String?
)
