/*
 * Assembles a layout section model from a stored record and items that are already mapped,
 * converting the style and link type through mappers from AccessFactory and building a banner link
 * target only when possible.
 */
package app.mapping

import app.catalog.BannerLink
import app.catalog.LayoutSectionModel
import app.catalog.ListItem
import app.entity.LayoutSectionRecord
import app.mapping.AccessFactory.entityTypeMapper
import app.mapping.AccessFactory.imageKindParser as imageKindMapper

object SeriesDetailMapper : (LayoutSectionRecord, List<ListItem>) -> LayoutSectionModel {
    override fun invoke(data: LayoutSectionRecord, items: List<ListItem>): LayoutSectionModel {
        val style = imageKindMapper.invoke(data.style)
        // A missing link type skips the type mapper entirely; either way, a null type leaves
        // targetContext null below.
        val linkType = data.linkType?.let { type -> entityTypeMapper.invoke(type) }
        // A target link needs both a known type and a value
        val targetContext = linkType?.let { type -> data.linkValue?.let { value -> BannerLink(type, value) } }
        // The record's norleRelId and norleRelName become the banner id and banner name.
        return LayoutSectionModel(
            bannerId = data.norleRelId,
            bannerName = data.norleRelName,
            style = style,
            targetContext = targetContext,
            items = items
        )
    }
}
