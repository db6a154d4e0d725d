package no.rensavo.data.common.model.db

import com.squareup.moshi.Json

/** The properties of a collection feature (finishing, borrowing, favouriting, wishlisting). */
data class CollectionEntryProperties(
    @Json(name = "oldest_feature_entity_remote_id") val oldestFeatureEntityRemoteId: String? = null,
)
