package app.ranges

/**
 * Ensures that this value is not less than the specified [minimumValue].
 *
 * @return this value if it's greater than or equal to the [minimumValue] or the [minimumValue] otherwise.
 */
fun Long.coerceAtLeast(minimumValue: Long): Long {
    return if (this < minimumValue) minimumValue else this
}

/**
 * Ensures that this value is not greater than the specified [maximumValue].
 *
 * @return this value if it's less than or equal to the [maximumValue] or the [maximumValue] otherwise.
 */
fun Long.coerceAtMost(maximumValue: Long): Long {
    return if (this > maximumValue) maximumValue else this
}

/**
 * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 */
fun Float.coerceIn(minimumValue: Float, maximumValue: Float): Float {
    // An inverted range throws. A NaN value passes both checks and is returned unchanged.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Clamps into 0..maximumValue: -5 gives 0, and 12 with maximum 10 gives 10. A negative maximum
 * throws.
 */
fun Int.coerceAtMostNonNegative(maximumValue: Int): Int {
    if (maximumValue < 0) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum 0.")
    if (this < 0) return 0
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 */
fun Long.coerceIn(minimumValue: Long, maximumValue: Long): Long {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Returns a progression that goes over the same range with the given step.
 */
fun IndexRange.withStep(step: Int): ClosedRange2 {
    if (step <= 0) throw IllegalArgumentException("Step must be positive, was: $step.")
    // Keeps the original direction: a descending range (negative step) given step 2 gets step -2.
    return ClosedRange2(first, last, if (this.step > 0) step else -step)
}

infix fun Int.untilExclusive(to: Int): IndexRange {
    // The end is exclusive, so to - 1 is the last element: 0 untilExclusive 3 covers 0..2. At
    // Int.MIN_VALUE, to - 1 would wrap to Int.MAX_VALUE, so the empty range is returned.
    return if (to <= Int.MIN_VALUE) IndexRange.EMPTY else IndexRange(this, to - 1, 1)
}
