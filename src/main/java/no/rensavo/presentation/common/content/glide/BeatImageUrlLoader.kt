/*
 * A Glide model loader for ImageUrl. It asks ImageUrlSelector for a URL string based on the
 * requested width, then lets the wrapped OkHttpUrlLoader fetch that URL as a stream. The nested
 * factory creates a new loader on each build call, reusing the client and selector it was
 * constructed with.
 */
package no.rensavo.presentation.common.content.glide

import app.format.ImageUrlSelector
import app.media.ImageUrl
import app.network.ApiClient
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import java.io.InputStream

class BeatImageUrlLoader(
    concreteLoader: OkHttpUrlLoader,
    val imageUrlSelector: ImageUrlSelector
) : BaseGlideUrlLoader<ImageUrl>(concreteLoader) {

    /**
     * Claims every ImageUrl, so Glide sends all such models to this loader.
     */
    override fun handles(model: ImageUrl): Boolean {
        return true
    }

    /**
     * Height and options are ignored; only the model and the width decide which URL is used.
     */
    override fun getUrl(model: ImageUrl, width: Int, height: Int, options: Options): String? =
        imageUrlSelector.select(model, width)

    class ImageUrlLoaderFactory(val client: ApiClient, val imageUrlSelector: ImageUrlSelector) :
        ModelLoaderFactory<ImageUrl, InputStream> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageUrl, InputStream> {
            return BeatImageUrlLoader(OkHttpUrlLoader(client), imageUrlSelector)
        }

        // There is nothing to release on teardown.
        override fun teardown() = Unit
    }
}
