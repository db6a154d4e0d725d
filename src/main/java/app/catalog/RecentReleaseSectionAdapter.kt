package app.catalog

/**
 * One section of the home layout: its banner group's [id] and [title], how its banners are shown
 * ([imageKind], from the section's style), where its "more" link leads, and the banners in order.
 */
class RecentReleaseSectionAdapter(
    @JvmField val id: String,
    @JvmField val title: String?,
    @JvmField val imageKind: ImageKind?,
    @JvmField val link: BannerLink?,
    @JvmField val banners: List<Banner>,
) {
    override fun equals(other: Any?): Boolean = other is RecentReleaseSectionAdapter && other.id == id &&
        other.title == title && other.imageKind == imageKind && other.link == link && other.banners == banners

    override fun hashCode(): Int = id.hashCode()
}
