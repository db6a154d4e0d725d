/*
 * Immutable value pairing an entity id with its entity type string.
 */
package dto

data class BannerLinkDto(
    val entityId: String,
    val entityType: String
)
