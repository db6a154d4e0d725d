/*
 * Implements ImageLoader with Glide. bindFragment creates a RequestManager tied to a fragment, and
 * every load method builds its request from that manager through safe calls. As a result, loads
 * made before bindFragment or after cancel do nothing. Most loads wrap the size-to-url map in
 * ImageUrl, set a placeholder and transforms, and load into an ImageView, while the blurred
 * variant passes the manager to BlurBackgroundDrawable instead. Color and drawable lookups are
 * memoized in per-instance maps keyed by resource id, and ImageLoadListener forwards Glide
 * outcomes to caller lambdas.
 */
package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.dispatch.LogHelper
import app.format.ImageLoader
import app.media.ImageUrl
import app.player.BlurBackgroundDrawable
import app.player.loadBlurred
import app.resources.ResourceUtils
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.launch
import no.rensavo.R

class GlideImageLoader(
    private val context: Context,
    private val blurGenerator: dagger.Lazy<BlurBackgroundDrawable>
) : ImageLoader {
    /**
     * This is null until bindFragment and again after cancel. The private setter means only those
     * two methods change it.
     */
    override var requestManager: RequestManager? = null
        private set

    override var fragment: Fragment? = null

    /**
     * Both caches gain one entry per distinct resource id and are never cleared.
     */
    private val colorCache = hashMapOf<Int, Int>()
    private val drawableCache = hashMapOf<Int, Drawable>()

    override fun bindFragment(fragment: Fragment) {
        LogHelper.info(this) { "Attached to fragment" }
        this.fragment = fragment
        // Glide.with(fragment) ties requests made from this manager to the fragment's lifecycle.
        requestManager = Glide.with(fragment)
    }

    override fun cancel(message: () -> Any) {
        LogHelper.info(this, message)
        // Dropping the manager turns later load calls into no-ops. Requests already started are
        // not cleared by this method.
        requestManager = null
        fragment = null
    }

    override fun dimensionPixelSize(id: Int): Int = context.resources.getDimensionPixelSize(id)

    /**
     * The first getColor(id) calls ResourceUtils and stores the result, and later calls return the
     * cached Int. A stored 0 is still found, since only a missing key yields null.
     */
    override fun getColor(id: Int): Int = colorCache[id] ?: ResourceUtils.getColor(context, id).also { colorCache[id] = it }

    /**
     * A null drawable from the context is not cached, so that id is looked up again on every call.
     */
    override fun getDrawable(id: Int): Drawable? = drawableCache[id] ?: context.getDrawable(id)?.also { drawableCache[id] = it }

    override fun loadImage(view: ImageView, images: Map<Int, String>) {
        // Glide applies CenterCrop and then CenterInside, in the order given.
        requestManager
            ?.load(ImageUrl(images))
            ?.placeholder(getDrawable(R.drawable.ic_play))
            ?.transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.CenterInside())
            ?.into(view)
    }

    override fun loadBorderedImage(view: ImageView, images: Map<Int, String>) {
        // The corner radius is read in pixels from R.dimen.corner_radius_small each time this is
        // called.
        requestManager
            ?.load(ImageUrl(images))
            ?.placeholder(getDrawable(R.drawable.ic_play_border))
            ?.transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(dimensionPixelSize(R.dimen.corner_radius_small)))
            ?.into(view)
    }

    override fun loadFramedImage(view: ImageView, images: Map<Int, String>) {
        requestManager
            ?.load(ImageUrl(images))
            ?.placeholder(getDrawable(R.drawable.playback_cover_frame))
            ?.transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(dimensionPixelSize(R.dimen.corner_radius_small)))
            ?.into(view)
    }

    override fun loadBlurredImage(identifier: String, images: Map<Int, String>, onResourceReady: (Drawable, Int, Int) -> Unit) {
        // dagger.Lazy creates the BlurBackgroundDrawable on first get and returns that same
        // instance afterwards.
        requestManager?.also {
            val blurBackgroundDrawable = blurGenerator.get()
            // The launch returns at once, and onResourceReady is invoked later from within
            // loadBlurred in the drawable's own scope.
            blurBackgroundDrawable.scope.launch {
                blurBackgroundDrawable.loadBlurred(identifier, it, images, onResourceReady)
            }
        }
    }

    override fun loadCircularImage(view: ImageView, images: Map<Int, String>) {
        // The cross-fade animates from the circular placeholder to the loaded image.
        requestManager
            ?.load(ImageUrl(images))
            ?.transition(DrawableTransitionOptions().transition(com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder().build()))
            ?.placeholder(getDrawable(R.drawable.ic_placeholder_circular))
            ?.transform(com.bumptech.glide.load.resource.bitmap.CircleCrop())
            ?.into(view)
    }

    override fun loadImageWithCallbacks(target: ImageView, images: Map<Int, String>?, success: (Drawable) -> Unit, fail: (Exception?) -> Unit) {
        // images may be null here and is passed to ImageUrl as is.
        requestManager
            ?.load(ImageUrl(images))
            ?.transition(DrawableTransitionOptions().transition(com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder().build()))
            ?.placeholder(getDrawable(R.drawable.ic_placeholder_circular))
            ?.listener(ImageLoadListener(success, fail))
            ?.into(target)
    }

    private class ImageLoadListener(
        private val onReady: (Drawable) -> Unit,
        private val onLoadFailed: (Exception?) -> Unit
    ) : RequestListener<Drawable> {

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            onLoadFailed(e)
            // Returning false lets Glide continue its normal failure handling on the target after
            // the callback runs.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            onReady(resource)
            // Returning false lets Glide still set the drawable on the target after onReady has
            // seen it.
            return false
        }
    }
}
