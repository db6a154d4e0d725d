/*
 * Carries an optional favorite flag, read from and written to the JSON key "favourite".
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ReleaseMutationDto(
    @Json(name = "favourite")
    public val favorite: Boolean?,
)
