package bookshelf.add

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so either variant fits in the result Bundle.
 */
sealed interface AddToBookshelfRequest : Parcelable {

    @Parcelize
    data class AddToNewBookshelf(val bookshelfName: String) : AddToBookshelfRequest

    @Parcelize
    data class AddToExistingBookshelf(val bookshelfId: String) : AddToBookshelfRequest
}
