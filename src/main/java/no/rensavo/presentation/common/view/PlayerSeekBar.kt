/*
 * Seek bar that, on top of its normal drawing, marks each bookmark with a vertical tick at its
 * share of the release duration. Setting releaseDuration or bookmarks invalidates the view so the
 * ticks are redrawn.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import app.catalog.Bookmark
import app.catalog.PositionSnapshot
import app.dispatch.LogHelper
import no.rensavo.R
import androidx.appcompat.widget.AppCompatSeekBar as BaseSeekBar

class PlayerSeekBar(context: Context, attrs: AttributeSet?) : BaseSeekBar(context, attrs, 0) {

    var releaseDuration: Int? = null
        set(value) {
            field = value
            invalidate()
        }

    var bookmarks: List<Bookmark> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint().apply {
        color = context.getColor(R.color.bookmark_tick_color)
        strokeWidth = resources.getDimension(R.dimen.bookmark_tick_width)
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    /**
     * Created on first use in onDraw rather than in the constructor.
     */
    private val pathToClip: Path by lazy(PathToClipInitializer(context, this))
    private val bookmarkVerticalMargin: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.default_bookmark_vertical_margin)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The elvis branch runs only when releaseDuration is null, because forEach makes the let
        // block yield Unit otherwise; then a warning is logged and no ticks are drawn.
        releaseDuration?.let { duration ->
            canvas.clipPath(pathToClip)

            // Ticks span the clip bounds' height minus bookmarkVerticalMargin at each end.
            val top = canvas.clipBounds.top + bookmarkVerticalMargin
            val bottom = canvas.clipBounds.bottom - bookmarkVerticalMargin

            // Only PlaybackPosition bookmarks get a tick; x maps the position over the padded
            // width, so position 30 of 120 on a 500-wide view with 20 padding per side gives
            // 30/120 × 460 + 20 = 135.
            bookmarks.forEach {
                (it.position as? PositionSnapshot.PlaybackPosition)?.let { bookmark ->
                    val position =
                        (bookmark.releasePosition.toFloat() / duration).times((width - paddingStart - paddingEnd)) + paddingStart
                    canvas.drawLine(position, top.toFloat(), position, bottom.toFloat(), paint)
                }
            }
        } ?: LogHelper.warn(this) { "no release duration" }
    }
}
