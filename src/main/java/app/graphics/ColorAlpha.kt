package app.graphics

import androidx.core.graphics.ColorUtils

/** [color] with its alpha replaced by [alpha] (0-255). */
fun colorWithAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
