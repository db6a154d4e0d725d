/*
 * Progress records of an entity, named by entity type and id, as JSON: the stored record, the body
 * that creates one, the body that updates one, and a list envelope. Every shape requires the
 * change time. The position fields are all nullable, so a progress may give its position by ratio,
 * selector, type and stop position in any mix.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import dto.LocalDateTimeDto

/**
 * A stored progress, read back with its own id as well as the entity's.
 */
data class ProgressDto(
    @Json(name = "id") val id: String,
    @Json(name = "date_changed") val dateChanged: LocalDateTimeDto,
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "entity_type") val entityType: String,
    @Json(name = "position_ratio") val positionRatio: Float?,
    @Json(name = "position_selector") val positionSelector: String?,
    @Json(name = "position_type") val positionType: String?,
    @Json(name = "stop_position") val stopPosition: Int?
)

/**
 * Body of a new progress; it names the entity, which the update body does not.
 */
data class ProgressCreateDto(
    @Json(name = "entity_type") val entityType: String,
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "date_changed") val dateChanged: LocalDateTimeDto,
    @Json(name = "position_type") val positionType: String?,
    @Json(name = "stop_position") val stopPosition: Int?,
    @Json(name = "position_selector") val positionSelector: String?,
    @Json(name = "position_ratio") val positionRatio: Float?
)

/**
 * Body that changes a progress: only the time and the position, with no id or entity.
 */
data class ProgressUpdateDto(
    @Json(name = "date_changed") val dateChanged: LocalDateTimeDto,
    @Json(name = "position_type") val positionType: String?,
    @Json(name = "stop_position") val stopPosition: Int?,
    @Json(name = "position_selector") val positionSelector: String?,
    @Json(name = "position_ratio") val positionRatio: Float?
)

/**
 * Envelope of several progresses under "progresses".
 */
data class ProgressCollectionResultDto(
    @Json(name = "progresses") val progresses: List<ProgressDto>
)
