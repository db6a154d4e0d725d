/*
 * Implements ValueProvider by casting an object read from a static holder and returning one of its
 * calls; also wraps arrays as iterators.
 */
package app.dispatch

import com.google.android.gms.internal.measurement.J5_2
import com.google.android.gms.internal.measurement.K5_2

class ArrayProvider : ValueProvider {
    companion object {
        @JvmStatic
        fun wrapArray(array: Array<Any>): Iterator<Any> = array.iterator()
    }

    override fun provide(): Any? = (K5_2.b.get() as J5_2).d()
}
