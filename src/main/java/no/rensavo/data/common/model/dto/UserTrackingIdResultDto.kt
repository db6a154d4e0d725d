/*
 * Envelope that carries a UserTrackingIdDto under the JSON key tracking.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTrackingIdResultDto(
    @Json(name = "tracking") val tracking: UserTrackingIdDto
)
