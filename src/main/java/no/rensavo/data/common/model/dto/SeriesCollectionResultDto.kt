/*
 * Wraps the required list of SeriesDto items under the JSON key "series".
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SeriesCollectionResultDto(
    @Json(name = "series")
    public val series: List<SeriesDto>,
)
