package app.dispatch

import app.catalog.SortType
import app.release.ActorTopReleasesComparator
import app.release.ReleaseDateComparator2
import app.release.ReleaseTitleComparator
import app.serialization.PolymorphicBaseKey
import com.google.android.gms.internal.measurement.C4_2
import com.google.android.gms.internal.measurement.F4_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder

class SerializerLookup : ValueProvider {

    companion object {
        // Looks up the registered subtype serializer by its serial name
        @JvmStatic
        public fun PolymorphicBaseKey.serializerForName(decoder: CompositeDecoder, subtype: String?): KSerializer<*> {
            val serializersModule = decoder.serializersModule
            // A null subtype falls back to the module's default deserializer for baseClass, if one
            // is registered.
            val ret = serializersModule.getPolymorphic(baseClass, subtype)
            if (ret == null) {
                // throwMissingSerializer never returns, so ret is non-null below.
                throwMissingSerializer(subtype, baseClass)
            }
            return ret
        }

        // Looks up the registered subtype serializer for the runtime class of the value
        @JvmStatic
        public fun PolymorphicBaseKey.serializerForValue(encoder: Encoder, value: Any): KSerializer<*> {
            val serializersModule = encoder.serializersModule
            val ret = serializersModule.getPolymorphic(baseClass, value)
            if (ret == null) {
                // simpleName is null for anonymous and local classes, so the full class
                // description is used instead.
                val typeName = value::class.simpleName ?: value::class.toString()
                throwMissingSerializer(typeName, baseClass)
            }
            return ret
        }

        // Sorts with the comparator matching the sort type; None keeps the original order
        @JvmStatic
        fun <T> List<T>.sortTracks(sortType: SortType): List<T> {
            // Every SortType must be handled here. sortedWith is stable and returns a new list,
            // while None returns this same list.
            return when (sortType) {
                SortType.NONE -> this
                SortType.DATE_OF_PUBLICATION -> this.sortedWith(ReleaseDateComparator2())
                SortType.AUTHOR_NAME -> this.sortedWith(ActorTopReleasesComparator())
                SortType.TITLE -> this.sortedWith(ReleaseTitleComparator())
            }
        }
    }

    override fun createValue(): Any {
        return (C4_2.b.get() as F4_2).D().toInt()
    }
}
