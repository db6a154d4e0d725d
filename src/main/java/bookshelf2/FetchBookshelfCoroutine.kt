/*
 * Fetches the bookshelf and sends any Result.Error to handleError; the finally block resets
 * isEditing even when the fetch throws.
 */
package bookshelf2

import common.result.Result

suspend fun BookshelfViewModel.fetchBookshelf() {
    isEditing.postValue(true)
    try {
        val info = bookshelfCreator.fetch(bookshelfId)
        if (info is Result.Error) {
            handleError(info.error)
        }
    } finally {
        isEditing.postValue(false)
    }
}
