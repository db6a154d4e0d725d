/*
 * Builds a list item straight from a series DTO, parsing its image entries into a width to url map
 * with the shared dimensions parser.
 */
package app.mapping

import app.catalog.ListItem
import no.rensavo.data.common.model.dto.SeriesDto
import app.mapping.AccessFactory.imageDimensionsParser

object SeriesWithTagsMapper : (SeriesDto) -> ListItem {
    override fun invoke(value: SeriesDto): ListItem {
        // A DTO without images gives a null image map, not an empty one.
        val images: Map<Int, String>? = value.image?.let { images -> imageDimensionsParser.parse(images) }

        return ListItem(
            id = value.id,
            name = value.name,
            description = value.description,
            image = images
        )
    }
}
