package app.display

import android.content.Context
import android.util.Size
import androidx.annotation.DimenRes

/** The story card covers the screen: the background image's width and size. */
val Context.cardWidth: Int get() = screenWidth()
val Context.cardSize: Size get() = Size(screenWidth(), displaySize().height)

/** A dimension in pixels, unrounded (text sizes). */
fun Context.dimen(@DimenRes id: Int): Float = resources.getDimension(id)
