package app.player.media

import Mi.A_2
import R9.g_2
import R9.k_2
import R9.o_2
import R9.p_2
import R9.q_2
import R9.s_2
import R9.v_2
import android.content.Context
import android.net.Uri
import app.dispatch.LogHelper
import app.player.image.ImageLoader
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit

class PicassoImageLoader : ImageLoader {
    val httpClient: A_2
    var picasso: p_2? = null
    constructor(httpClient: A_2) : super() {
        this.httpClient = httpClient
    }

    override fun initialize(context: Context) {
        LogHelper.debug(this) { "Attaching to generic context" }
        // Built on the application context so the long-lived instance keeps no reference to the
        // caller's context.
        var applicationContext = context.getApplicationContext()
        val picasso = o_2(this.httpClient)
        val cache = k_2(applicationContext)
        // Three fixed threads; the PriorityBlockingQueue hands out waiting requests by priority,
        // not arrival order.
        val executorService = q_2(3, 3, 0, TimeUnit.MILLISECONDS, PriorityBlockingQueue(), R9.A_2.b_2())
        val app = v_2(cache)
        this.picasso = p_2(applicationContext, g_2(applicationContext, executorService, p_2.i, picasso, cache, app), cache, app)
    }

    override suspend fun getMetadataCover(uri: Uri?): Any? {
        return Ma.g_2.e(Ta.b_2.a) {
            val scope = this
            val result = runCatching {
                val loader = picasso
                // picasso stays null until initialize runs, and the cover is then null.
                if (loader != null) {
                    val request = s_2(loader, uri)
                    val data = request.b
                    val resources = loader.b.getResources()
                    // Both sides use the same dimension, so the cover is square.
                    val width = resources.getDimensionPixelSize(2131166030)
                    val height = resources.getDimensionPixelSize(2131166030)
                    // These checks throw inside runCatching, so a bad size is logged and the call
                    // returns null.
                    if (width < 0) {
                        throw IllegalArgumentException("Width must be positive number or 0.")
                    }
                    if (height < 0) {
                        throw IllegalArgumentException("Height must be positive number or 0.")
                    }
                    if (height == 0 && width == 0) {
                        throw IllegalArgumentException("At least one dimension has to be positive number.")
                    }
                    data.b = width
                    data.c = height
                    // center crop around the middle of the image
                    data.d = true
                    data.e = 17
                    request.a()
                } else {
                    null
                }
            }
            result.exceptionOrNull()?.let { error ->
                LogHelper.error(scope, error) { "Failed to load cover image for notification" }
            }
            result.getOrNull()
        }
    }
}
