/*
 * Panel view that shows a release title, a clickable action icon and a cover image loaded through
 * Glide. The action icon starts from the view's styled attributes. Callers then set the title, the
 * icon, the activated state and the click listeners, and call bindCover with a map of image URLs.
 * The cover request adds a placeholder, a circle crop and then rounded corners. It also gets a
 * listener callback that posts the loaded drawable back onto the cover view.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import app.concurrent.viewBindingWithAttach
import app.media.ImageUrl
import app.di.StyleableAttrs
import app.format.ImageLoader
import app.image.GlideImageLoader
import app.image.ReleasePanelImageListener
import app.ui.view.setOnDebouncedClickListener
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import no.rensavo.R
import no.rensavo.databinding.ViewReleasePanelBinding

class ReleasePanelView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
  private val binding: ViewReleasePanelBinding by viewBindingWithAttach(ReleasePanelBindingInflater)

  init {
    // Index 0 of the styled attributes is read as the action icon. The typed array is recycled
    // right after, so it must not be read again.
    context.obtainStyledAttributes(attrs, StyleableAttrs.releasePanelView).run {
      actionIcon = getDrawable(0)
      recycle()
    }
  }

  var actionIcon: Drawable?
    get() = binding.actionIcon.drawable
    set(value) {
      binding.actionIcon.setImageDrawable(value)
    }

  var releaseTitle: CharSequence?
    get() = binding.releaseTitle.text
    set(value) {
      binding.releaseTitle.text = value
    }

  fun setOnActionClickListener(listener: OnClickListener?) {
    binding.actionIcon.setOnClickListener(listener)
  }

  fun setOnActionThrottledClickListener(listener: OnClickListener?) {
    binding.actionIcon.run {
      // A non-null listener is wrapped in the debounced click handler and called with the icon
      // view; with null, let is skipped and the click listener is cleared.
      listener?.let { setOnDebouncedClickListener { listener.onClick(this) } }
        ?: setOnClickListener(null)
    }
  }

  /** Shows the loaded cover (Glide also sets it; this keeps the panel's cover when it is reused). */
  private fun onCoverLoaded(drawable: Drawable) {
    binding.releasePanelCover.ivCover.setImageDrawable(drawable)
  }

  fun setActionActivated(boolean: Boolean) {
    binding.actionIcon.isActivated = boolean
  }

  fun bindCover(
      imageLoader: ImageLoader,
      urls: Map<Int, String>,
  ) {
    binding.releasePanelCover.run {
      val output = ivCover
      // The callback posts to this view's message queue, so onCoverLoaded runs later on the UI
      // thread rather than inside the listener call.
      val onLoaded: (Drawable) -> Unit = { drawable -> post { onCoverLoaded(drawable) } }
      val loader = imageLoader as GlideImageLoader
      // When requestManager is null, the whole chain is skipped and neither the placeholder nor
      // the cover is set.
      loader.requestManager
          ?.load(ImageUrl(urls))
          ?.placeholder(loader.drawable(2131231176))
          ?.transform(CircleCrop(), RoundedCorners(loader.dimensionPixelSize(R.dimen.panel_cover_corner_radius)))
          ?.listener(ReleasePanelImageListener(onLoaded))
          ?.into(output)
    }
  }
}
