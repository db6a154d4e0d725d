package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Json result wrapper for results containing a single [PlaylistDto].
 * Mapped by [SinglePlaylistResultDtoJsonAdapter]
 */
@JsonClass(generateAdapter = true)
internal data class SinglePlaylistResultDto(
    @Json(name = "playlist")
    val playlist: PlaylistDto
)
