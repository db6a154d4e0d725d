/*
 * Moshi models for change-feed entries, charges, coin balances, reading progress and a single
 * bookmark reply. A change's body goes through the JsonText qualifier and is kept as raw JSON
 * text, so this model reads it without knowing the changed entity's shape.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json

/** One entry of a user's change feed; body is the changed entity's JSON as text. */
data class ChangeDto(
    @Json(name = "id") val id: Long,
    @Json(name = "type") val type: String,
    @Json(name = "action") val action: String,
    @Json(name = "body") @JsonText val body: String?
)

data class ChangeCollectionResultDto(
    @Json(name = "changes") val changes: List<ChangeDto>
)

data class ReleaseChangeDto(
    @Json(name = "release_id") val releaseId: String,
    @Json(name = "favourite") val favorite: Boolean?
)

data class ChargeBodyDto(
    @Json(name = "type") val type: String,
    @Json(name = "entity_type") val entityType: String,
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "amount") val amount: Int,
    @Json(name = "currency") val currency: String
)

data class BalanceDto(
    @Json(name = "amount") val amount: Int,
    @Json(name = "currency") val currency: String
)

data class BalanceCollectionResultDto(
    @Json(name = "balances") val balances: List<BalanceDto>
)

/**
 * Only entity_id, entity_type and updated_at are non-null. If any of them is missing, the parse
 * fails. Decoding updated_at into LocalDateTime needs a java.time adapter registered on the Moshi
 * instance, because Moshi has none built in.
 */
data class ProgressDto(
    @Json(name = "id") val id: String?,
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "entity_type") val entityType: String,
    @Json(name = "position_type") val positionType: String?,
    @Json(name = "updated_at") val updatedAt: java.time.LocalDateTime,
    @Json(name = "position") val position: Int?,
    @Json(name = "selector") val selector: String?,
    @Json(name = "ratio") val ratio: Float?
)

data class ProgressCollectionResultDto(
    @Json(name = "progresses") val progresses: List<ProgressDto>
)

data class SingleBookmarkResultDto(
    @Json(name = "bookmark") val bookmark: BookmarkDto
)
