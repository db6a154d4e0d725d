package app.browse

import app.catalog.BannerLink
import app.catalog.ImageKind

/** One section of the Browse feed: its title [text], how it shows its [items], and where "more" leads ([link]). */
data class BrowseSection @JvmOverloads constructor(
    val text: String?,
    val imageKind: ImageKind?,
    val items: List<BrowseItem>,
    val id: String,
    val link: BannerLink? = null,
)
