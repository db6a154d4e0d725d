package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data transfer object for 'NorleRel' data.
 *
 * @property id The unique identifier for the banner group
 * @property name The name of the banner group
 * @property banners The list of banners in the group
 */
@JsonClass(generateAdapter = true)
data class NorleRelDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "banners") val banners: List<BannerDto>?,
)
