package app.format

import app.media.ImageUrl

/** Picks the URL of a server image for the size a view asks for. */
class ImageUrlSelector {
    /** The smallest size of at least [width] pixels; the largest when the original size is asked for. */
    fun select(imageUrl: ImageUrl, width: Int): String? =
        if (width > 0) imageUrl.urlFor(width) else imageUrl.images?.maxByOrNull { it.key }?.value
}
