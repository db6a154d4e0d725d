/*
 * Deletes one release's bookmark through the view model's delete use case; invoke ignores its
 * scope argument and runs it.
 */
package app.reader.toc

import kotlinx.coroutines.CoroutineScope

internal class DeleteBookmarkCoroutine(viewModel: ReaderContentViewModel, private val releaseId: String) : suspend (CoroutineScope) -> Unit {

    private val viewModel = viewModel

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        viewModel.bookmarkDeleter(releaseId)
    }
}
