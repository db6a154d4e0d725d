/*
 * Runs the car-mode bookmark use case for the id, then posts the retry event.
 */
package app.player

import app.livedata.postUnit
import no.rensavo.presentation.player.PlayerViewModel

internal suspend fun createCarModeBookmark(viewModel: PlayerViewModel, bookmarkId: String) {
    viewModel.carModeBookmarkUseCase.execute(bookmarkId)
    viewModel.retryEvent.postUnit()
}
