package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data transfer object for 'FavoriteStatusesCollectionResult' data.
 *
 * @property favoriteStatuses List of favorite statuses
 */
@JsonClass(generateAdapter = true)
data class FavoriteStatusesCollectionResultDto(
    @Json(name = "favourites") val favoriteStatuses: List<FavoriteStatusDto>,
)
