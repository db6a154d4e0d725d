/*
 * An avatar image with an overlay border that follows the view's activated state. The image is
 * loaded as a bordered image by casting the given ImageLoader to GlideImageLoader, so the loader
 * must be that type.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.concurrent.viewBindingOf
import app.format.ImageLoader
import app.image.GlideImageLoader
import app.ui.view.setVisible
import no.rensavo.databinding.ViewAvatarBinding

class AvatarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private val binding: ViewAvatarBinding by viewBindingOf(ViewAvatarBinding::bind)

    fun loadImages(imageLoader: ImageLoader, images: Map<Int, String>) {
        val imageView = binding.ivAvatar
        (imageLoader as GlideImageLoader).loadBorderedImage(imageView, images)
    }

    /**
     * super runs first so the framework's activated state is updated before the border overlay is
     * shown or hidden.
     */
    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        binding.ivBorderActive.setVisible(activated)
    }
}
