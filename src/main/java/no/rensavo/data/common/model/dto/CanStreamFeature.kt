/*
 * Holds a required allowed flag and an optional reason, keyed as in JSON.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CanStreamFeature(
    @Json(name = "allowed")
    val allowed: Boolean,
    @Json(name = "reason")
    val reason: String?
)
