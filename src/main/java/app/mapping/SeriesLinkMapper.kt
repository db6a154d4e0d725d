/*
 * Builds a list item from a series entity, looking up its images by series id in the optional map
 * and turning them into a width to url map.
 */
package app.mapping

import app.catalog.ListItem
import app.entity.SeriesEntity
import app.entity.ImageEntity
import app.mapping.AccessFactory.listToMapMapper

object SeriesLinkMapper : (SeriesEntity, Map<String, List<ImageEntity>>?) -> ListItem {
    override fun invoke(seriesEntity: SeriesEntity, imageMappings: Map<String, List<ImageEntity>>?): ListItem {
        // The image stays null when the map is null or has no entry for the series; an empty image
        // list gives an empty map instead.
        return ListItem(
            id = seriesEntity.seriesId,
            name = seriesEntity.name,
            description = seriesEntity.description,
            image = imageMappings?.get(seriesEntity.seriesId)?.let { listToMapMapper.invoke(it) }
        )
    }
}
