/*
 * Loads the view model's release by id and passes only an error result on to the view model's
 * error handler.
 */
package app.rating

import common.result.Result

internal class FetchReleaseCoroutine(
  private val viewModel: RatingViewModel,
) {
  suspend operator fun invoke() {
    val result = viewModel.fetchReleaseById.fetchById(viewModel.releaseId)
    if (result is Result.Error) {
      viewModel.handleError(result.error)
    }
  }
}
