/*
 * Describes a series with a required id and name and an optional description and image map; the
 * map's keys and values are both strings.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SeriesDto(
    @Json(name = "id")
    public val id: String,
    @Json(name = "name")
    public val name: String,
    @Json(name = "description")
    public val description: String?,
    @Json(name = "image")
    public val image: Map<String, String>?,
)
