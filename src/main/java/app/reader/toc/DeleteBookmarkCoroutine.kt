package app.reader.toc

internal class DeleteBookmarkCoroutine(viewModel: ReaderContentViewModel, private val releaseId: String) {

    private val viewModel = viewModel

    /**
     * Deletion is keyed only by the release id given at construction.
     */
    suspend fun run() {
        viewModel.bookmarkDeleter.delete(releaseId)
    }
}
