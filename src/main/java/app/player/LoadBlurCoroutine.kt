/*
 * Takes a blur from the cache, builds a new one, or uses the fallback. It then stores the result
 * under the key and calls onLoaded on the main thread.
 */
package app.player

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.player.BlurBackgroundDrawable.BlurDrawable
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.SoftReference

internal suspend fun BlurBackgroundDrawable.loadBlur(
    cacheKey: String,
    imageLoader: RequestManager,
    images: Map<Int, String>,
    onLoaded: (Drawable, Int, Int) -> Unit
) {
    (blurCache[cacheKey]?.get() ?: run {
        createBlurredBackground(imageLoader, images)?.let {
            // Headline and footer colours are the top-left and bottom-left pixels of the blurred
            // bitmap.
            BlurDrawable(BitmapDrawable(context.resources, it), it.getPixel(0, 0), it.getPixel(0, (it.height - 1)))
        } ?: fallbackBlur.value
    }).apply {
        // After a failed build the fallback is cached, so later calls with this key reuse it
        // without retrying.
        blurCache[cacheKey] = SoftReference(this)
        withContext(Dispatchers.Main) {
            onLoaded(drawable, headlineColor, footerColor)
        }
    }
}
