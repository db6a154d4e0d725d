package app.player

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestManager
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds (or takes from the cache) the blurred background of the image [identifier] and hands it
 * to [onResourceReady] on the main thread, with its headline and footer colours. An image that
 * cannot be loaded gives the flat fallback colour.
 */
suspend fun BlurBackgroundDrawable.loadBlurred(
    identifier: String,
    requestManager: RequestManager,
    images: Map<Int, String>,
    onResourceReady: (Drawable, Int, Int) -> Unit,
) {
    val blur = blurCache[identifier]?.get()
        ?: createBlurredBackground(requestManager, images)?.let { bitmap ->
            val color = context.getColor(no.rensavo.R.color.default_blur_color)
            BlurBackgroundDrawable.BlurDrawable(BitmapDrawable(context.resources, bitmap), color, color)
                .also { blurCache[identifier] = SoftReference(it) }
        }
        ?: fallbackBlur.value
    withContext(Dispatchers.Main) {
        onResourceReady(blur.drawable, blur.headlineColor, blur.footerColor)
    }
}
