/*
 * Joins strings with commas and supplies a value through createValue.
 */
package app.dispatch

import app.text.ListSeparator
import com.google.android.gms.internal.measurement.a5_2
import com.google.android.gms.internal.measurement.d5_2

open class StringListFormatter : ValueProvider {

    companion object {
        @JvmStatic
        public fun ListSeparator.joinWithComma(items: List<String?>): String {
            // Null items print as "null", and an empty list gives an empty string.
            return items.joinToString(",")
        }
    }

    override fun createValue(): Any {
        return (a5_2.b.get() as d5_2).c()
    }
}
