/*
 * Stacks a CoverView and a small text label in one FrameLayout. The label draws above the cover
 * because it is added second. Cover loading and the release-type overlay pass straight to the
 * inner cover. The label starts hidden and is shown or cleared by setCoverOverlay and
 * removeCoverOverlay.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import app.catalog.ReleaseType
import app.format.ImageLoader

/**
 * A release cover ([CoverView]) with one text label laid over a corner (e.g. "Only from <date>"
 * on a release not yet available).
 */
class ReleaseCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs, 0) {

    /**
     * Each value carries a Gravity mask used as the label's layout gravity. START and END follow
     * layout direction, so TOP_LEFT sits top right in a right-to-left layout.
     */
    enum class OverlayPosition(val gravity: Int) {
        TOP_LEFT(Gravity.TOP or Gravity.START),
        TOP_RIGHT(Gravity.TOP or Gravity.END),
        BOTTOM_LEFT(Gravity.BOTTOM or Gravity.START),
        BOTTOM_RIGHT(Gravity.BOTTOM or Gravity.END),
    }

    private val cover = CoverView(context, null)

    private val overlay = TextView(context).apply {
        visibility = View.GONE
        setTextColor(0xFFFFFFFF.toInt())
        textSize = 10f
        // Padding is set in raw pixels, and the text size of 10 is in sp.
        setPadding(6, 2, 6, 2)
    }

    init {
        addView(cover, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(overlay, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun loadCover(imageLoader: ImageLoader, images: Map<Int, String>?) = cover.loadCover(imageLoader, images)

    fun setReleaseTypeOverlay(type: ReleaseType) = cover.setReleaseTypeOverlay(type)

    /** Shows [text] on a [colorRes] background at [position]. */
    fun setCoverOverlay(position: OverlayPosition, text: String, @ColorRes colorRes: Int) {
        overlay.text = text
        overlay.setBackgroundColor(context.getColor(colorRes))
        // New layout parameters carry the chosen gravity and make the frame lay the label out
        // again at that corner.
        overlay.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, position.gravity)
        overlay.visibility = View.VISIBLE
    }

    fun removeCoverOverlay() {
        // Clearing the text as well as hiding the label means a later show cannot reveal old text.
        overlay.text = null
        overlay.visibility = View.GONE
    }
}
