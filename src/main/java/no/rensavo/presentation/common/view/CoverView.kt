package no.rensavo.presentation.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.catalog.ReleaseType
import app.concurrent.viewBinding
import app.format.ImageLoader
import app.di.StyleableAttrs
import app.graphics.fitSize
import app.layout.AdjustSizeCallback
import app.math.roundToPx
import app.properties.ObservableDelegate
import app.resources.dimension
import no.rensavo.R

/**
 * A cover image view with rounded corners and an optional border.
 */
class CoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private val binding by viewBinding(CoverBindingFactory)
    private var cornerRadius by ObservableDelegate<Float>()
    private var borderWidth by ObservableDelegate<Float>()

    init {
        // Index 1 is read as the corner radius and index 0 as the border width. Each falls back to
        // its dimension resource when the attribute is absent.
        context.obtainStyledAttributes(attrs, StyleableAttrs.CoverView, 0, 0).apply {
            cornerRadius = getDimension(1, context.dimension(R.dimen.corner_radius_small))
            borderWidth = getDimension(0, context.dimension(R.dimen.outline_stroke_width))
            recycle()
        }

        // With a zero or negative border width there is no background and no padding, so the image
        // fills the whole view.
        if (borderWidth > 0) {
            setBackgroundColor(context.getColor(R.color.cover_view_background))
            // Padding equal to the border width leaves a frame of background color around the
            // image, and that frame is the border.
            val padding = borderWidth.roundToPx()
            setPadding(padding, padding, padding, padding)
        }

        setRoundedOutline(cornerRadius)
    }

    fun showDrawable(drawable: Drawable, adjustSize: AdjustSizeCallback) {
        val ivCover = binding.ivCover
        if (ivCover.measuredHeight <= 0) {
            // Wait for the first layout pass before sizing the cover
            ivCover.post { adjustSize.adjust(binding.root, drawable.fitSize(borderWidth)) }
        } else {
            // Already measured, so the size is adjusted at once. Both paths pass the same fitted
            // size.
            adjustSize.adjust(binding.root, drawable.fitSize(borderWidth))
        }
    }

    val ivCover: ImageView
        get() = binding.ivCover

    /** Loads the release cover (sizes to urls); none leaves the view empty. */
    fun loadCover(imageLoader: ImageLoader, cover: Map<Int, String>?) = imageLoader.loadMap(binding.ivCover, cover)

    /** Labels the cover with the release's type (e-book, audiobook, ...), for the debug overlay. */
    fun setReleaseTypeOverlay(type: ReleaseType) {
        binding.ivCover.contentDescription = type.name
    }
}
