/*
 * Holds the list of IdDto values read from the JSON key "releases"; the Kotlin property is named
 * releasesIds, not releases.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import no.rensavo.sdk.android.apiclient.data.model.dto.IdDto

@JsonClass(generateAdapter = true)
public data class ReleasesIdCollectionResultDto(
    @Json(name = "releases")
    public val releasesIds: List<IdDto>,
)
