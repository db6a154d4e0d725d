/*
 * Holds an unsigned 64-bit value in a Long's bits, ordering values as unsigned and printing them
 * in unsigned decimal.
 */
package app.collections

@kotlin.jvm.JvmInline
class ULong(val data: Long) : Comparable<ULong> {

    override fun compareTo(other: ULong): Int {
        // Flipping the sign bit maps unsigned order onto signed order; for example, -1, the
        // unsigned maximum, becomes Long.MAX_VALUE.
        return (data xor Long.MIN_VALUE).compareTo(other.data xor Long.MIN_VALUE)
    }

    override fun equals(other: Any?): Boolean {
        return other is ULong && data == other.data
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return formatUnsigned(data)
    }

    companion object {
        @JvmStatic
        fun formatUnsigned(value: Long): String {
            if (value >= 0L) {
                return value.toString(10)
            }
            // Shift right by 1 to avoid overflow, then compute quotient/remainder in unsigned space.
            val divisor = 10L
            val quotient = ((value ushr 1) / divisor) shl 1
            var remainder = value - quotient * divisor
            val extra = if (remainder >= divisor) {
                remainder -= divisor
                1L
            } else {
                0L
            }
            // For -1, quotient is 1844674407370955160 and the wrapped remainder is 15, so extra is
            // 1 and remainder is 5, giving "18446744073709551615".
            return (quotient + extra).toString(10) + remainder.toString(10)
        }
    }

}
