/*
 * Describes a bookmark to create or change. entityType and entityId are required, and the note and
 * four position fields default to null, so callers and JSON may leave them out.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookmarkMutationDto(
    @Json(name = "entity_type")
    val entityType: String,
    @Json(name = "entity_id")
    val entityId: String,
    @Json(name = "note")
    val note: String? = null,
    @Json(name = "position_type")
    val positionType: String? = null,
    @Json(name = "position")
    val position: Int? = null,
    @Json(name = "reader_position_selector")
    val readerPositionSelector: String? = null,
    @Json(name = "reader_position_ratio")
    val readerPositionRatio: Float? = null
)
