/*
 * Runs one content fetch for BrowseViewModel. It posts loading true, calls the repository, and
 * sends an error result to handleError. The finally block posts false even when the call throws.
 */
package browse

import common.result.Result

class FetchBrowseContent(private val viewModel: BrowseViewModel) {
    suspend operator fun invoke() {
        try {
            viewModel.loading.postValue(true)
            val result = viewModel.contentFetcher()
            if (result is Result.Error) {
                viewModel.handleError(result.error)
            }
        } finally {
            viewModel.loading.postValue(false)
        }
    }
}
