package app.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

/** Draws a drawable into a bitmap of its intrinsic size. */
object DrawableUtils {
    fun toBitmap(drawable: Drawable): Bitmap = drawable.toBitmap()
}
