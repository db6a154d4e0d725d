/*
 * Describes one bookmark on an entity, named by type and id, with an optional note, timestamp and
 * reading position. Only id, entityType and entityId are non-null, and each property maps to the
 * snake_case JSON key in its annotation.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.OffsetDateTime

@JsonClass(generateAdapter = true)
data class BookmarkDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "entity_type")
    val entityType: String,
    @Json(name = "entity_id")
    val entityId: String,
    @Json(name = "note")
    val note: String?,
    @Json(name = "added")
    val added: OffsetDateTime?,
    @Json(name = "position_type")
    val positionType: String?,
    @Json(name = "position")
    val position: Int?,
    @Json(name = "reader_position_selector")
    val readerPositionSelector: String?,
    @Json(name = "reader_position_ratio")
    val readerPositionRatio: Float?
)
