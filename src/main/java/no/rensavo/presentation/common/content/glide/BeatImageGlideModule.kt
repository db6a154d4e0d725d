/*
 * Registers with Glide a loader that turns ImageUrl models into input streams. During registration
 * it fetches an HTTP client and a URL selector through PlaybackAction.get for the
 * GlideDependencies interface, using the application context. It then hands both to the loader
 * factory.
 */
package no.rensavo.presentation.common.content.glide

import android.annotation.SuppressLint
import android.content.Context
import app.dispatch.PlaybackAction
import app.format.ImageUrlSelector
import app.media.ImageUrl
import app.network.ApiClient
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

class BeatImageGlideModule : AppGlideModule() {

    /**
     * Lists the two objects that registerComponents fetches through PlaybackAction.get.
     */
    interface GlideDependencies {

        fun okHttpClient(): ApiClient

        fun imageUrlSelector(): ImageUrlSelector

    }

    @SuppressLint("CheckResult")
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val glideDeps = PlaybackAction.get(
            GlideDependencies::class.java,
            context.applicationContext
        )

        // prepend places this factory ahead of any loaders already registered for the ImageUrl to
        // InputStream pair, so Glide tries it first.
        registry
            .prepend(
                ImageUrl::class.java,
                InputStream::class.java,
                BeatImageUrlLoader.ImageUrlLoaderFactory(
                    glideDeps.okHttpClient(),
                    glideDeps.imageUrlSelector()
                )
            )
    }
}
