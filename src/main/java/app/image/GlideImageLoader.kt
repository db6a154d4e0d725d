package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.dispatch.LogHelper
import app.format.ImageLoader
import app.model.ManifestEntry
import app.player.BlurBackgroundDrawable
import app.resources.ResourceUtils
import app.root.InjectableRootActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.launch

/**
 * requestManager stays null until bindFragment runs. Until then every load call does nothing and
 * reports no error.
 */
class GlideImageLoader(
    private val context: InjectableRootActivity,
    private val blurGenerator: dagger.Lazy<BlurBackgroundDrawable>
) : ImageLoader {
    private var requestManager: RequestManager? = null

    /**
     * Entries are keyed by resource id. Nothing in this class removes them.
     */
    private val colorCache = hashMapOf<Int, Int>()
    private val drawableCache = hashMapOf<Int, Drawable>()

    fun bindFragment(fragment: Fragment) {
        LogHelper.info(this) { "Attached to fragment" }
        // Glide.with(fragment) ties requests to that fragment's lifecycle. Binding again replaces
        // the previous manager.
        requestManager = Glide.with(fragment)
    }

    override fun getColor(id: Int): Int = colorCache[id] ?: ResourceUtils.getColor(context, id).also { colorCache[id] = it }

    /**
     * The same Drawable instance is returned on every call. A null result is not cached, so the
     * lookup repeats.
     */
    override fun getDrawable(id: Int): Drawable? = drawableCache[id] ?: context.getDrawable(id)?.also { drawableCache[id] = it }

    override fun loadImage(view: ImageView, images: Map<Int, String>) {
        requestManager
            ?.load(ManifestEntry(images))
            ?.k(getDrawable(R.drawable.ic_play))
            ?.transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), k3.m())
            ?.into(view)
    }

    override fun loadBorderedImage(view: ImageView, images: Map<Int, String>) {
        requestManager
            ?.load(ManifestEntry(images))
            ?.k(getDrawable(R.drawable.ic_play_border))
            ?.transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(getColor(R.color.cover_border_color)))
            ?.into(view)
    }

    override fun loadFramedImage(view: ImageView, images: Map<Int, String>) {
        requestManager
            ?.load(ManifestEntry(images))
            ?.k(getDrawable(R.drawable.playback_cover_frame))
            ?.transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(getColor(R.color.cover_border_color)))
            ?.into(view)
    }

    /**
     * The load is launched in the drawable's own scope, not the fragment's. Nothing starts if no
     * fragment is bound.
     */
    override fun loadBlurredImage(identifier: String, images: Map<Int, String>, onResourceReady: (Drawable, Int, Int) -> Unit) {
        requestManager?.also {
            val blurBackgroundDrawable = blurGenerator.get()
            blurBackgroundDrawable.scope.launch {
                blurBackgroundDrawable.loadBlurred(identifier, it, images, onResourceReady)
            }
        }
    }

    override fun loadCircularImage(view: ImageView, images: Map<Int, String>) {
        requestManager
            ?.load(ManifestEntry(images))
            ?.transition(DrawableTransitionOptions().transition(com.bumptech.glide.request.transition.DrawableCrossFadeFactory()))
            ?.k(getDrawable(R.drawable.ic_placeholder_circular))
            ?.transform(com.bumptech.glide.load.resource.bitmap.CircleCrop())
            ?.into(view)
    }

    override fun loadImageWithCallbacks(target: ImageView, images: Map<Int, String>, onReady: (Drawable) -> Unit, onLoadFailed: (Exception?) -> Unit) {
        requestManager
            ?.load(ManifestEntry(images))
            ?.transition(DrawableTransitionOptions().transition(com.bumptech.glide.request.transition.DrawableCrossFadeFactory()))
            ?.k(getDrawable(R.drawable.ic_placeholder_circular))
            ?.E(ImageLoadListener(onReady, onLoadFailed))
            ?.into(target)
    }

    private class ImageLoadListener(
        private val onReady: (Drawable) -> Unit,
        private val onLoadFailed: (Exception?) -> Unit
    ) : RequestListener<Drawable> {

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            onLoadFailed(e)
            // Returning false leaves the failure to Glide's normal handling of the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // The callback runs first; returning false lets Glide still set the drawable on the
            // view.
            onReady(resource)
            return false
        }
    }
}
