/*
 * Pixel sizes read from the context's resource display metrics; the two helpers below read the
 * same values as displaySize.
 */
package app.display

import android.content.Context
import android.util.Size

/** The display's size in pixels. */
fun Context.displaySize(): Size = resources.displayMetrics.let { Size(it.widthPixels, it.heightPixels) }

fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.screenHeight(): Int = resources.displayMetrics.heightPixels
