package app.buffer

import app.io.SegmentedByteString

/**
 * Order matters: combining "a" then "b" gives a different hash than "b" then "a".
 */
internal fun combineHash(h: Int, s: String): Int =
    31 * h + s.hashCode()

internal fun SegmentedByteString.findSegmentIndex(element: Int): Int {
    val targetElement = element + 1
    var min = 0
    var max = segments.size - 1
    while (min <= max) {
        // ushr keeps the midpoint correct even if max + min overflows Int.
        val mid = (max + min).ushr(1)
        val midVal = directory[mid]
        when {
            midVal < targetElement -> min = mid + 1
            midVal > targetElement -> max = mid - 1
            else -> return mid // Expected position found.
        }
    }
    // Not found: the first segment whose end offset lies past the target.
    return min
}
