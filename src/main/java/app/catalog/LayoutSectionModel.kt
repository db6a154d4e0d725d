package app.catalog

/** One section of a browse layout with its items: a banner group, its style and where it links to. */
data class LayoutSectionModel(
    val bannerId: String,
    val bannerName: String,
    val style: ImageKind?,
    val targetContext: BannerLink?,
    val items: List<ListItem>,
)
