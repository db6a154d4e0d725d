package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data transfer object holding only an ID.
 *
 * @property id The id
 */
@JsonClass(generateAdapter = true)
data class IdDto(
    @Json(name = "id") val id: String,
)
