package app.mybooks

import app.error.ConcurrentStreamingError
import app.error.ErrorResult
import app.error.SessionExpiredError
import app.error.SuccessResult
import app.livedata.postUnit
import app.playback.PlaybackTrigger
import common.result.Result

internal class ToggleOrPlayReleaseAction(
    private val viewModel: BaseMyBooksViewModel,
    private val releaseId: String
) {
    suspend operator fun invoke() {
        when (val result = viewModel.releaseActionUseCase.releaseItem(releaseId, PlaybackTrigger.MY_BOOKS_SCREEN)) {
            is Result.Success<*> -> {}
            is Result.Error -> {
                val error = result.error
                // Checks run in order and the first match wins. A SuccessResult posts the
                // restricted event only when isBlocking is true; otherwise the later branches are
                // tried.
                when {
                    error is SessionExpiredError -> viewModel.playReleaseEvent.postValue(releaseId)
                    error is ErrorResult -> viewModel.meteredWarningEvent.postUnit()
                    error is SuccessResult && error.isBlocking -> viewModel.restrictedEvent.postUnit()
                    error is ConcurrentStreamingError -> viewModel.storageFullEvent.postUnit()
                    else -> viewModel.handleError(error)
                }
            }
        }
    }
}
