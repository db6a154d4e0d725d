/*
 * Moshi models of the home page's banners and layout. A layout lists sections; each section names
 * a NorleRelDto group by banner_group_id, and each group carries banners with their target, images
 * and overlays. The Single...ResultDto wrappers match replies that nest one group or one layout
 * under a key.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json

data class BannerTargetDto(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String
)

data class BannerOverlayDto(
    @Json(name = "type") val type: String,
    @Json(name = "value") val value: String
)

/** A banner of the home page; target names what a tap opens. */
data class BannerDto(
    @Json(name = "id") val id: String,
    @Json(name = "target") val target: BannerTargetDto?,
    @Json(name = "title") val title: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "images") val images: Map<String, String>?,
    @Json(name = "overlays") val overlays: List<BannerOverlayDto>?
)

/** A banner group, placed on the home layout by its slot. */
data class NorleRelDto(
    @Json(name = "id") val id: String,
    @Json(name = "slot") val slot: String,
    @Json(name = "title") val title: String,
    @Json(name = "banners") val banners: List<BannerDto>?
)

data class SingleNorleRelResultDto(
    @Json(name = "group") val group: NorleRelDto
)

/**
 * The property name norleRelId differs from the JSON key banner_group_id; Moshi uses the key, so
 * renaming the property leaves the wire format unchanged.
 */
data class LayoutSectionDto(
    @Json(name = "banner_group_id") val norleRelId: String,
    @Json(name = "style") val style: String?,
    @Json(name = "target_id") val targetId: String?,
    @Json(name = "target_type") val targetType: String?
)

data class LayoutDto(
    @Json(name = "id") val id: String,
    @Json(name = "sections") val sections: List<LayoutSectionDto>
)

data class SingleLayoutResultDto(
    @Json(name = "layout") val layout: LayoutDto
)
