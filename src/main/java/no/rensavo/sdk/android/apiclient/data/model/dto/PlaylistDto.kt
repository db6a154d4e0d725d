package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import java.time.OffsetDateTime

/** A playlist. */
data class PlaylistDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String?,
    @Json(name = "owner") val owner: String?,
    @Json(name = "track_count") val trackCount: Int?,
    @Json(name = "created_at") val createdAt: OffsetDateTime?,
    @Json(name = "updated_at") val updatedAt: OffsetDateTime?
)
