/*
 * Wraps one tracking identifier string, read from the JSON key identifier.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTrackingIdDto(
    @Json(name = "identifier") val identifier: String
)
