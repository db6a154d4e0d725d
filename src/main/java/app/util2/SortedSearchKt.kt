package app.util2

val EMPTY_INTS = IntArray(0)
val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls<Any>(0)

/**
 * The first size entries must be sorted in ascending order.
 */
fun binarySearchInt(size: Int, key: Int, array: IntArray): Int {
    var low = 0
    var bound = size - 1

    while (low <= bound) {
        // Unsigned shift of the sum keeps the midpoint correct even if low + bound overflows.
        var i = low + bound ushr 1
        val index1 = array[i]

        // Value less than key determines low bound, else high bound
        if (index1 < key) low = i + 1
        else if (index1 <= key) return i
        else bound = i - 1
    }

    // A missing key returns the inverted insertion point, so insertion at 3 gives -4.
    return low.inv()
}

fun binarySearchLong(array: LongArray, size: Int, key: Long): Int {
    var low = 0
    var high = size - 1

    while (low <= high) {
        var i = low + high ushr 1
        val pathLong = array[i]

        // Value less than key determines low bound, else high bound
        if (pathLong < key) low = i + 1
        else if (pathLong <= key) return i
        else high = i - 1
    }

    return low.inv()
}
