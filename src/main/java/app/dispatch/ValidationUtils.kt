/*
 * Groups argument checks that throw on bad input, reads a numeric change id from a Retrofit
 * response header, and combines named entries of a stats map through an accumulator; provide
 * returns a call on a statically held object. The helpers are static companion members, so Java
 * code can call them without an instance.
 */
package app.dispatch

import app.catalog.ChangeId
import com.google.android.gms.internal.measurement.C4_2
import com.google.android.gms.internal.measurement.F4_2

class ValidationUtils : ValueProvider {
    companion object {
        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) throw IllegalArgumentException()
        }

        @JvmStatic
        fun checkArgument(message: String, condition: Boolean) {
            if (!condition) throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun checkNotNull(value: Any?, message: String) {
            if (value == null) throw NullPointerException(message)
        }

        @JvmStatic
        fun retrofit2.Response<*>.extractChangeHeader(): ChangeId? {
            // A missing header yields null rather than an exception, and so does a value that is
            // not a whole number; for example "42" gives ChangeId(42), while "abc" gives null.
            val headerValue = headers()["X-Change"] ?: return null
            val longValue = headerValue.toLongOrNull() ?: return null
            return ChangeId(longValue)
        }

        @JvmStatic
        fun mergeByNames(
            merged: u1.f_2?,
            names: Array<String>?,
            stats: Map<String, u1.f_2>
        ): u1.f_2? {
            // With no accumulator, a single name returns the map entry itself, and several names
            // build a fresh f_2. An existing accumulator is extended in place and returned. A null
            // or empty names array leaves merged as it is.
            return when {
                merged == null -> when {
                    names == null -> null
                    // The value comes straight from the map and may be null when the name is
                    // absent.
                    names.size == 1 -> stats[names[0]]
                    names.size > 1 -> {
                        val combinedStats = u1.f_2()
                        for (name in names) {
                            val stat = stats[name]
                            // Names missing from stats are passed to a as null; they are not
                            // skipped.
                            combinedStats.a(stat)
                        }
                        combinedStats
                    }

                    else -> merged
                }

                names != null && names.size == 1 -> {
                    merged.a(stats[names[0]])
                    merged
                }
                names != null && names.size > 1 -> {
                    for (name in names) {
                        merged.a(stats[name])
                    }
                    merged
                }

                else -> merged
            }
        }
    }

    override fun provide(): Any? = (C4_2.b.get() as F4_2).W()
}
