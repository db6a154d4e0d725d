/*
 * Wraps the list of ReleaseAlternateDto items found under the JSON key "releases"; the list is
 * required and non-null.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ReleasesAlternateCollectionResultDto(
    @Json(name = "releases")
    public val releases: List<ReleaseAlternateDto>,
)
