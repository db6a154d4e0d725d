package app.dispatch

import app.catalog.SortType
import app.release.ActorTopReleasesComparator
import app.release.ReleaseDateComparator2
import app.release.ReleaseTitleComparator
import com.google.android.gms.internal.measurement.C4_2
import com.google.android.gms.internal.measurement.F4_2

/**
 * The minifier had merged kotlinx.serialization's polymorphic serializer lookups into this class;
 * they are the library's own and are left to it.
 */
class SerializerLookup : ValueProvider {

    companion object {
        // Sorts with the comparator matching the sort type; None keeps the original order
        @JvmStatic
        fun <T> List<T>.sortTracks(sortType: SortType): List<T> {
            // Every SortType must be handled here. sortedWith is stable and returns a new list,
            // while None returns this same list.
            return when (sortType) {
                SortType.NONE -> this
                SortType.DATE_OF_PUBLICATION -> this.sortedWith(ReleaseDateComparator2<T>())
                SortType.AUTHOR_NAME -> this.sortedWith(ReleaseTitleComparator<T>())
                SortType.TITLE -> this.sortedWith(ActorTopReleasesComparator<T>())
            }
        }
    }

    override fun createValue(): Any {
        return (C4_2.b.get() as F4_2).D().toInt()
    }
}
