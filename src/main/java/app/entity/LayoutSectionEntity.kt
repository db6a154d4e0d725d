package app.entity

/**
 * userId is nullable here; link fields and style are optional too.
 */
data class LayoutSectionEntity(
    val referenceId: Long = 0,
    val norleRelId: String,

    val linkValue: String?,
    val linkType: String?,
    val style: String?,

    val userId: String?,
)
