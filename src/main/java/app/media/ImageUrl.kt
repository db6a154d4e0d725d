package app.media

/**
 * Glide's model for a server image: the image's URLs by pixel size, as the API sends them (the
 * X-*-Image-Sizes headers ask for the sizes). no.rensavo.presentation.common.content.glide loads it.
 */
data class ImageUrl(val images: Map<Int, String>?) {
    /** The URL of the smallest size of at least [width] pixels, else of the largest. */
    fun urlFor(width: Int): String? {
        val sizes = images ?: return null
        return sizes.entries.sortedBy { it.key }.firstOrNull { it.key >= width }?.value
            ?: sizes.maxByOrNull { it.key }?.value
    }
}
