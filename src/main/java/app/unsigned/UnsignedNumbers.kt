/*
 * Parses decimal strings into UInt and ULong, returning null on empty, signed, non-digit or
 * too-large input, and wraps serializers with names. Each parser builds its value in a signed Int
 * or Long read as unsigned, guarding multiplies by a limit and digit adds by a wrap check.
 */
package app.unsigned

import app.collections.UInt
import app.collections.ULong
import app.dispatch.ValueProvider
import app.radix.RadixValidator
import app.serialization.NamedSerializer
import app.serialization.SerializerAdapter
import com.google.android.gms.internal.measurement.L5_2
import com.google.android.gms.internal.measurement.O5_2
import kotlinx.serialization.KSerializer

class UnsignedNumbers : ValueProvider {
    companion object {
        @JvmStatic
        fun namedSerializer(s: String, serializer: KSerializer<*>): NamedSerializer {
            return NamedSerializer(s, SerializerAdapter(serializer))
        }
        @JvmStatic
        public fun hashFloat(f: Float): Int {
            return f.hashCode()
        }

        @JvmStatic
        fun parseUnsignedInt(s: String): UInt? {
            RadixValidator.validate(10)

            val length = s.length
            if (length == 0) return null

            var index: Int
            val firstChar = s[0]
            val radix = 10

            // Characters below '0' include '+' and '-'; only '+' followed by more characters
            // passes, so "+7" parses while "-7" and "+" give null.
            if (firstChar < '0') { // Possible leading sign
                index = 1
                if (length == 1 || firstChar != '+') return null
            } else {
                index = 0
            }

            // UInt max value divided by 36
            var limit = 119304647
            var result = 0

            while (index < length) {
                // Character.digit also accepts non-ASCII Unicode decimal digits.
                val digit = Character.digit(s[index].code, radix)
                if (digit < 0) return null
                // Up to max/36 the next multiply cannot overflow; on first exceeding it, limit is
                // raised once to max/10 (429496729), and any result above that returns null.
                if (Integer.compareUnsigned(result, limit) > 0) {
                    // Check for a potential overflow on next digit
                    if (limit != 119304647) return null
                    limit = Integer.divideUnsigned(-1, radix)
                    if (Integer.compareUnsigned(result, limit) > 0) return null
                }

                val beforeAdding = result * radix
                result = digit + beforeAdding
                // "4294967295" passes as 429496729 * 10 + 5, but "4294967296" wraps to 0, below
                // 4294967290, so null.
                if (Integer.compareUnsigned(result, beforeAdding) < 0) return null // Check for overflow
                index++
            }

            return UInt(result)
        }

        @JvmStatic
        fun parseUnsignedLong(s: String): ULong? {
            RadixValidator.validate(10)

            val length = s.length
            if (length == 0) return null

            var index: Int
            val firstChar = s[0]
            val radix = 10
            if (firstChar < '0') { // Possible leading sign
                index = 1
                if (length == 1 || firstChar != '+') return null
            } else {
                index = 0
            }

            // ULong max value divided by 36
            var limit = 512409557603043100L
            var result = 0L

            while (index < length) {
                val digit = Character.digit(s[index].code, radix)
                if (digit < 0) return null
                // Same two-stage guard as the Int parser, with the raised limit max/10 =
                // 1844674407370955161.
                if (java.lang.Long.compareUnsigned(result, limit) > 0) {
                    // Check for a potential overflow on next digit
                    if (limit != 512409557603043100L) return null
                    limit = java.lang.Long.divideUnsigned(-1L, radix.toLong())
                    if (java.lang.Long.compareUnsigned(result, limit) > 0) return null
                }

                val beforeAdding = result * radix
                result = digit.toLong() + beforeAdding
                if (java.lang.Long.compareUnsigned(result, beforeAdding) < 0) return null // Check for overflow
                index++
            }

            return ULong(result)
        }
    }

    override fun provide(): Any = (L5_2.b.get() as O5_2).b()
}
