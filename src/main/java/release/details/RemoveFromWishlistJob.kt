/*
 * Passes the view model's release id to analyticsLogger.removeFromWishlist and does nothing else.
 */
package release.details

internal class RemoveFromWishlistJob(private val viewModel: ReleaseDetailsViewModel) : suspend () -> Unit {

  override suspend fun invoke() {
    viewModel.analyticsLogger.removeFromWishlist(viewModel.releaseId)
  }
}
