package app.graphics

import android.graphics.drawable.Drawable
import android.util.Size

/** The drawable's own size plus a border of [borderWidth] pixels on each side. */
fun Drawable.fitSize(borderWidth: Float): Size {
    val border = (2 * borderWidth).toInt()
    return Size(intrinsicWidth + border, intrinsicHeight + border)
}
