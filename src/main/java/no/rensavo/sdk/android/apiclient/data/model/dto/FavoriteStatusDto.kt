package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data transfer object for 'FavoriteStatus' data.
 *
 * @property entityId The ID of the entity identified by the favorite status
 * @property entityType The type of entity identified by the favorite status
 * @property favorited Whether the entity is marked as "favorited"
 */
@JsonClass(generateAdapter = true)
data class FavoriteStatusDto(
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "entity_type") val entityType: String,
    @Json(name = "favourited") val favorited: Boolean,
)
