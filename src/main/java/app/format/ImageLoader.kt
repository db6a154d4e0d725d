package app.format

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.RequestManager

/**
 * Loads cover and avatar images (keyed by pixel size) into views for the fragment it is bound to.
 * [app.image.GlideImageLoader] is the app's implementation.
 */
interface ImageLoader {
    /** The fragment whose lifecycle the loads follow; null once its view is gone. */
    var fragment: Fragment?

    val requestManager: RequestManager?

    fun bindFragment(fragment: Fragment)

    /** Cancels the pending loads of the bound fragment, logging [message]. */
    fun cancel(message: () -> Any)

    fun getColor(id: Int): Int

    fun getDrawable(id: Int): Drawable?

    fun drawable(id: Int): Drawable? = getDrawable(id)

    fun dimensionPixelSize(id: Int): Int

    fun loadImage(view: ImageView, images: Map<Int, String>)

    /** Like [loadImage]; with no images the view keeps its placeholder. */
    fun loadMap(view: ImageView, images: Map<Int, String>?) = loadImage(view, images.orEmpty())

    fun loadBorderedImage(view: ImageView, images: Map<Int, String>)

    fun loadFramedImage(view: ImageView, images: Map<Int, String>)

    fun loadBlurredImage(identifier: String, images: Map<Int, String>, onResourceReady: (Drawable, Int, Int) -> Unit)

    fun loadCircularImage(view: ImageView, images: Map<Int, String>)

    fun loadImageWithCallbacks(target: ImageView, images: Map<Int, String>?, success: (Drawable) -> Unit, fail: (Exception?) -> Unit)
}
