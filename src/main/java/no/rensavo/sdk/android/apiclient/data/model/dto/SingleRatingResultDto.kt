package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import no.rensavo.data.common.model.dto.RatingDto

/**
 * Json result wrapper for results containing a single [RatingDto].
 * Mapped by [SingleRatingResultDtoJsonAdapter]
 */
@JsonClass(generateAdapter = true)
data class SingleRatingResultDto(
    @Json(name = "rating")
    val rating: RatingDto
)
