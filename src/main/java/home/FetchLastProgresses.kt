/*
 * Syncs the page source, asks the wishlist repository for a result, and syncs again only when it
 * succeeds with true; an error is logged against this scope and otherwise swallowed.
 */
package home

import app.dispatch.LogHelper
import common.result.Result
import kotlinx.coroutines.CoroutineScope

class FetchLastProgresses(private val scope: CoroutineScope, private val viewModel: HomeViewModel) {
    suspend fun invoke(): Unit {
        val pageSource = this.viewModel.pageSource
        pageSource.syncState()
        val result = this.viewModel.wishlistRepository.invoke()
        if (result is Result.Success) {
            // A success carrying false skips the second sync.
            if (result.data as Boolean) {
                pageSource.syncState()
            }
        }
        if (result is Result.Error) {
            LogHelper.errorWithThrowable(
                this.scope,
                result.error.toThrowable()
            ) { "Unable to fetch last progresses" }
        }
        return Unit
    }
}
