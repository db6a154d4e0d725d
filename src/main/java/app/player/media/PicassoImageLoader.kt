/*
 * Loads notification cover images through Picasso, using the supplied OkHttp client for downloads
 * and an in-memory LRU cache. initialize must run first: it stores the application context and
 * builds the Picasso instance. Until then getMetadataCover returns null. getMetadataCover fetches
 * and crops the image on the IO dispatcher. It logs any failure and returns null instead of
 * throwing.
 */
package app.player.media

import no.rensavo.R
import okhttp3.OkHttpClient
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import android.content.Context
import android.net.Uri
import app.dispatch.LogHelper
import app.player.image.ImageLoader
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit

class PicassoImageLoader : ImageLoader {
    val httpClient: OkHttpClient
    /**
     * Null until initialize runs; getMetadataCover reads null as not ready and returns null
     * without touching appContext.
     */
    var picasso: Picasso? = null
    var appContext: Context? = null
    constructor(httpClient: OkHttpClient) : super() {
        this.httpClient = httpClient
    }

    override fun initialize(context: Context) {
        LogHelper.debug(this) { "Attaching to generic context" }
        // Only the application context is kept and handed to Picasso, not the context the caller
        // passed in.
        var applicationContext = context.getApplicationContext()
        val picasso = OkHttp3Downloader(this.httpClient)
        val cache = LruCache(applicationContext)
        // Picasso's builder makes its default three-thread executor, whose PriorityBlockingQueue
        // hands out waiting requests by priority, not arrival order.
        this.appContext = applicationContext
        // appContext is assigned before picasso, so once picasso is non-null the appContext!! in
        // getMetadataCover finds a value.
        this.picasso = Picasso.Builder(applicationContext).downloader(picasso).memoryCache(cache).build()
    }

    override suspend fun getMetadataCover(uri: Uri?): Any? {
        return kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            val scope = this
            // Every exception thrown inside is captured here instead of propagating, whether from
            // the dimension checks below or from loading in get().
            val result = runCatching {
                val loader = picasso
                if (loader != null) {
                    val request: RequestCreator = loader.load(uri)
                    val resources = appContext!!.getResources()
                    // Width and height read the same dimension, so the cover is square. A value of
                    // 0 makes both zero and trips the third check, which throws and ends in a null
                    // result.
                    val width = resources.getDimensionPixelSize(R.dimen.notification_cover_size)
                    val height = resources.getDimensionPixelSize(R.dimen.notification_cover_size)
                    if (width < 0) {
                        throw IllegalArgumentException("Width must be positive number or 0.")
                    }
                    if (height < 0) {
                        throw IllegalArgumentException("Height must be positive number or 0.")
                    }
                    if (height == 0 && width == 0) {
                        throw IllegalArgumentException("At least one dimension has to be positive number.")
                    }
                    // center crop around the middle of the image
                    request.resize(width, height).centerCrop(17)
                    // get() loads synchronously and blocks the calling thread, which is why the
                    // whole body runs on Dispatchers.IO.
                    request.get()
                } else {
                    null
                }
            }
            // On failure the error is logged and getOrNull below yields null. Callers therefore
            // see null both for a failed load and for an uninitialized loader.
            result.exceptionOrNull()?.let { error ->
                LogHelper.error(scope, error) { "Failed to load cover image for notification" }
            }
            result.getOrNull()
        }
    }
}
