package app.mapping

import app.entity.ImageEntity

object ListToMapMapper : (List<ImageEntity>) -> Map<Int, String> {
    override fun invoke(images: List<ImageEntity>): Map<Int, String> {
        // Indexes images by width; when two images share a width, the url of the later one wins.
        return images.associate { img -> img.width to img.url }
    }
}
