package app.browse

import app.catalog.BannerLink

/** One item of a Browse section (a banner): its texts, what it opens, its overlays and images. */
data class BrowseItem(
    val subtitle: String?,
    val title: String?,
    val link: BannerLink,
    val overlays: ArrayList<*>?,
    val id: String,
    val images: Map<Int, String>,
)
