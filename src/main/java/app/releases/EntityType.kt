package app.releases

import android.os.Parcel
import android.os.Parcelable

/**
 * Defines which list of releases is shown via one of the following options:
 * a release group, a series, a search query or a banner group.
 */
sealed interface EntityType : Parcelable {
    /**
     * Each case is Parcelable so it can travel as the "entity_type" argument and be restored from
     * saved state. Parcelled by hand (the build has no parcelize compiler plugin): the fields in
     * order, as strings.
     */
    data class Series(val seriesId: String) : EntityType {
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(seriesId)

        companion object { @JvmField val CREATOR = creator { Series(it.readString()!!) } }
    }

    data class Search(val query: String) : EntityType {
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(query)

        companion object { @JvmField val CREATOR = creator { Search(it.readString()!!) } }
    }

    data class ReleaseGroup(val title: String?, val releaseGroupId: String) : EntityType {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(releaseGroupId)
        }

        companion object { @JvmField val CREATOR = creator { ReleaseGroup(it.readString(), it.readString()!!) } }
    }

    data class NorleRelReleases(val title: String?, val norleRelId: String) : EntityType {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(norleRelId)
        }

        companion object { @JvmField val CREATOR = creator { NorleRelReleases(it.readString(), it.readString()!!) } }
    }

    override fun describeContents(): Int = 0
}

private inline fun <reified T : EntityType> creator(crossinline read: (Parcel) -> T) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = read(source)

    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}
