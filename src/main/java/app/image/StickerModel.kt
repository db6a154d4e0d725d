package app.image

import android.content.Context
import app.media.ImageUrl
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

/** Glide's model for the share card's sticker: the release's cover URLs by width. */
data class StickerModel(val images: Map<Int, String>?) {

    /** The cover URL for [width] pixels; the largest when Glide asks for the original size. */
    fun urlFor(width: Int): String? =
        if (width > 0) ImageUrl(images).urlFor(width) else images?.maxByOrNull { it.key }?.value

    /** Loads a [StickerModel] through Glide's own URL loader. */
    class Loader(private val urls: ModelLoader<GlideUrl, InputStream>) : ModelLoader<StickerModel, InputStream> {
        override fun buildLoadData(model: StickerModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? =
            model.urlFor(width)?.let { urls.buildLoadData(GlideUrl(it), width, height, options) }

        override fun handles(model: StickerModel): Boolean = true
    }

    class Factory : ModelLoaderFactory<StickerModel, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<StickerModel, InputStream> =
            Loader(multiFactory.build(GlideUrl::class.java, InputStream::class.java))

        override fun teardown() = Unit
    }

    companion object {
        @Volatile private var registered = false

        /** Adds the sticker's loader to the app's Glide (once). */
        @Synchronized
        fun register(context: Context) {
            if (registered) return
            Glide.get(context).registry.prepend(StickerModel::class.java, InputStream::class.java, Factory())
            registered = true
        }
    }
}
