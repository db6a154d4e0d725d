/*
 * Submits an edit of an existing rating through the view model and then navigates back, keeping
 * the submitting flag true only while the request runs.
 */
package app.rating

internal class EditRatingCoroutine(
  private val viewModel: RatingViewModel,
  private val ratingId: String,
  private val score: Int,
  private val comment: String,
) {
  suspend operator fun invoke() {
    val submitting = viewModel.submitting
    try {
      submitting.postValue(true)
      viewModel.releaseAlternatesLoader(score, ratingId, comment, viewModel.releaseId)
      viewModel.navigateBack()
    } finally {
      submitting.postValue(false)
    }
  }
}
