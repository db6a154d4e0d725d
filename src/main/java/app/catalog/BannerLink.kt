package app.catalog

/** Where a banner or a section title leads. */
data class BannerLink(val type: EntityType, val id: String)

/** Banner links use the same entity types as the rest of the catalogue. */
typealias BannerLinkType = EntityType
