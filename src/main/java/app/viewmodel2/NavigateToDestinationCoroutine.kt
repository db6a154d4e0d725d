/*
 * Looks up a release by its ISBN through the settings controller and opens it as a sub-navigation
 * destination. The router call is made through BaseViewModel2.runOnMain. On failure it logs the
 * error, then either fires the events signal for an ActorFetchFailure or hands any other error to
 * handleError.
 */
package app.viewmodel2

import app.error.ActorFetchFailure
import app.base.BaseViewModel2
import app.livedata.postUnit
import app.screen.DestinationFactory
import app.screen.releaseDestination
import common.result.Result
import kotlinx.coroutines.CoroutineScope
import logging.log

internal suspend fun CoroutineScope.navigateToDestination(
  viewModel: WebViewViewModel,
  destination: Release,
) {
  val isLoading = viewModel.isLoading
  try {
    // postValue is used because the caller runs this on an IO coroutine.
    isLoading.postValue(true)
    when (
      val result = viewModel.settings.controller.fetchReleaseId(destination.isbn.value)
    ) {
      is Result.Success -> {
        val release = result.data
        BaseViewModel2.runOnMain {
          viewModel.router.openSubNav(DestinationFactory.releaseDestination(release))
        }
      }
      is Result.Error -> {
        val exception = result.error
        log(exception.cause, null, { "Bridged navigation failed: $exception" }, 6)
        when (exception) {
          is ActorFetchFailure -> viewModel.events.postUnit()
          else -> viewModel.handleError(exception)
        }
      }
    }
  } finally {
    // Runs even when the fetch throws, so the loading overlay is always cleared.
    isLoading.postValue(false)
  }
}
