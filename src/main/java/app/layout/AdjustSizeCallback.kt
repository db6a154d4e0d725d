package app.layout

import android.util.Size
import android.view.View

/** Resizes [view] (a cover) to fit an image of [size]. */
fun interface AdjustSizeCallback {
    fun adjust(view: View, size: Size)
}
