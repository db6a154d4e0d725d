package app.math

import kotlin.math.roundToInt

/** A pixel dimension as whole pixels. */
fun Float.roundToPx(): Int = roundToInt()
