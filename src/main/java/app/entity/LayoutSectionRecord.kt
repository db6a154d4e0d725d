package app.entity

/**
 * Carries norleRelName, but has no referenceId or userId, unlike LayoutSectionEntity.
 */
data class LayoutSectionRecord(
    @JvmField val norleRelName: String,
    @JvmField val norleRelId: String,

    @JvmField val linkValue: String?,
    @JvmField val linkType: String?,
    @JvmField val style: String?,
)
