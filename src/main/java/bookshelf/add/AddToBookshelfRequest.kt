/*
 * Models the two outcomes the add-to-bookshelf sheet reports: the name of a bookshelf to create,
 * or the id of an existing one. Each variant is Parcelable so it can travel in a fragment result
 * Bundle. It writes its single string and reads it back in the same order.
 */
package bookshelf.add

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface AddToBookshelfRequest : Parcelable {

    @Parcelize
    data class AddToNewBookshelf(val bookshelfName: String) : AddToBookshelfRequest {
        // Written by hand: the build has no Parcelize compiler plugin.
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(bookshelfName)
        companion object CREATOR : Parcelable.Creator<AddToNewBookshelf> {
            // The !! throws if the parcel held null, but writeToParcel only writes the non-null
            // property, so a round trip gives back the same value.
            override fun createFromParcel(source: Parcel) = AddToNewBookshelf(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<AddToNewBookshelf>(size)
        }
    }

    @Parcelize
    data class AddToExistingBookshelf(val bookshelfId: String) : AddToBookshelfRequest {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(bookshelfId)
        companion object CREATOR : Parcelable.Creator<AddToExistingBookshelf> {
            override fun createFromParcel(source: Parcel) = AddToExistingBookshelf(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<AddToExistingBookshelf>(size)
        }
    }
}
