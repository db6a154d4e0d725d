package no.rensavo.presentation.common.view

import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import android.view.View

/**
 * The seek bar's track as a clip path: its width inside the padding, with rounded ends, so the
 * bookmark ticks never draw outside the track.
 */
class PathToClipInitializer(private val context: Context, private val view: View) : () -> Path {
    override fun invoke(): Path {
        val radius = context.resources.displayMetrics.density * 4
        val rect = RectF(
            view.paddingStart.toFloat(),
            0f,
            (view.width - view.paddingEnd).toFloat(),
            view.height.toFloat(),
        )
        return Path().apply { addRoundRect(rect, radius, radius, Path.Direction.CW) }
    }
}
