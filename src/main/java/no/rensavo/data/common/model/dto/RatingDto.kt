/*
 * Moshi models for reading ratings and for creating or updating the caller's own score.
 * RatingCreateDto names the rated entity by id and type. RatingUpdateDto carries only score and
 * quote, so it does not say which entity it changes.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json

/** A rating of an entity: the average of all scores and, for the caller, their own score. */
data class RatingDto(
    @Json(name = "id") val id: String?,
    @Json(name = "entity_id") val entityId: String?,
    @Json(name = "entity_type") val entityType: String?,
    @Json(name = "average") val average: Float,
    @Json(name = "count") val count: Int,
    @Json(name = "my_score") val myScore: Int?,
    @Json(name = "my_score_quote") val myScoreQuote: String?,
    @Json(name = "coin_reward") val coinReward: Int?
)

data class CollectionRatingResultDto(
    @Json(name = "ratings") val ratings: List<RatingDto>
)

data class RatingCreateDto(
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "entity_type") val entityType: String,
    @Json(name = "score") val score: Int,
    @Json(name = "quote") val quote: String?
)

data class RatingUpdateDto(
    @Json(name = "score") val score: Int,
    @Json(name = "quote") val quote: String?
)
