/*
 * Holds a section's norleRelId with an optional link value, link type, style and user id;
 * referenceId defaults to 0.
 */
package app.entity

data class LayoutSectionEntity(
    @JvmField val referenceId: Long = 0,
    @JvmField val norleRelId: String,

    @JvmField val linkValue: String?,
    @JvmField val linkType: String?,
    @JvmField val style: String?,

    @JvmField val userId: String?,
)
