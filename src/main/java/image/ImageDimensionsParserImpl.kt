package image

import parsers.ImageDimensionsParser

/** {"200": url} becomes {200: url}; keys that are no number are dropped. */
class ImageDimensionsParserImpl : ImageDimensionsParser {
    override fun parse(images: Map<String, String>): Map<Int, String> =
        images.mapNotNull { (width, url) -> width.toIntOrNull()?.let { it to url } }.toMap()
}
