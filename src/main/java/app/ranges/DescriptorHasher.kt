/*
 * Folds a descriptor's serial name, type-parameter descriptors, and each element's serial name and
 * kind into one Int hash, using multiplier 31.
 */
package app.ranges

import app.dispatch.ValueProvider
import com.google.android.gms.internal.measurement.x5_2
import com.google.android.gms.internal.measurement.y5_2
import kotlinx.serialization.descriptors.SerialDescriptor

open class DescriptorHasher : ValueProvider {
    public override fun provide(): Any = (y5_2.b.get() as x5_2).b()
    companion object {
        @JvmStatic
        fun hashDescriptor(descriptor: SerialDescriptor, typeParams: Array<SerialDescriptor>): Int {
            val result = descriptor.serialName.hashCode() * 31 + typeParams.contentHashCode()
            // Both folds start at 1, so zero elements adds 1. Two elements with name hashes a and
            // b give (31 + a) * 31 + b.
            val namesHash = (1..descriptor.elementsCount).fold(1) { acc, i ->
                acc * 31 + (descriptor.getElementDescriptor(i - 1).serialName?.hashCode() ?: 0)
            }
            val kindHash = (1..descriptor.elementsCount).fold(1) { acc, i ->
                acc * 31 + (descriptor.getElementDescriptor(i - 1).kind?.hashCode() ?: 0)
            }
            return (result * 31 + namesHash) * 31 + kindHash
        }
    }
}
