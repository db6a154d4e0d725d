package app.mapping

import app.catalog.EntityType

object SeriesTypeNameMapper : (EntityType?) -> String? {
    /**
     * Gives each listed entity type a lowercase, hyphenated string name, such as RELEASE_GROUP to
     * release-group; null and any unlisted type give null.
     */
    override fun invoke(value: EntityType?): String? = when (value) {
        EntityType.ACTOR -> "actor"
        EntityType.RELEASE -> "release"
        EntityType.RELEASE_GROUP -> "release-group"
        EntityType.BANNER -> "banner"
        EntityType.BANNER_GROUP -> "banner-group"
        EntityType.URL -> "url"
        EntityType.SERIES -> "series"
        else -> null
    }
}
