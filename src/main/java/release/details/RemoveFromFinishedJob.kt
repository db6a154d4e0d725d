/*
 * Posts loading true, passes the release id to couponRepository.saveProgress, then clears loading
 * in finally even if the call throws.
 */
package release.details

internal class RemoveFromFinishedJob(private val viewModel: ReleaseDetailsViewModel) : suspend () -> Unit {

  override suspend fun invoke() {
    try {
      viewModel.isLoading.postValue(true)
      viewModel.couponRepository.saveProgress(viewModel.releaseId)
    } finally {
      viewModel.isLoading.postValue(false)
    }
  }
}
