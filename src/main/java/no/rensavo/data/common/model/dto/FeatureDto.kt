package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json

/** A feature switch of a release or the device (online_access, offline_access, preview, ...). */
data class FeatureDto(
    @Json(name = "name") val name: String,
    @Json(name = "title") val title: String?,
    @Json(name = "type") val type: String,
    @Json(name = "value") val value: String?,
    @Json(name = "enabled") val enabled: Boolean,
    @Json(name = "entity_id") val entityId: String?
)

data class ReleaseFeaturesCollectionResultDto(
    @Json(name = "features") val features: List<FeatureDto>
)

data class DeviceFeaturesCollectionDto(
    @Json(name = "features") val features: List<FeatureDto>
)

/** A feature of the user; properties is its JSON object kept as text (see JsonText). */
data class UserFeatureDto(
    @Json(name = "name") val kind: String,
    @Json(name = "enabled") val enabled: Boolean,
    @Json(name = "properties") @JsonText val properties: String?
)

data class UserFeaturesCollectionResultDto(
    @Json(name = "features") val features: List<UserFeatureDto>
)
