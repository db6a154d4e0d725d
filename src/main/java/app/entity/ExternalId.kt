package app.entity

/** A release_external_id row: an outside identifier (of the given type) of a release. */
data class ExternalId(
    @JvmField val releaseId: String,
    @JvmField val externalId: String,
    @JvmField val externalIdType: String,
)
