package app.entity

/**
 * Carries norleRelName, but has no referenceId or userId, unlike LayoutSectionEntity.
 */
data class LayoutSectionRecord(
    val norleRelName: String,
    val norleRelId: String,

    val linkValue: String?,
    val linkType: String?,
    val style: String?,
)
