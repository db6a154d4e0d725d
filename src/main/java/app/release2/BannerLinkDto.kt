/*
 * Identifies a banner's linked entity by its id and type strings.
 */
package app.release2

data class BannerLinkDto(
        val entityId: String,
        val entityType: String
)
