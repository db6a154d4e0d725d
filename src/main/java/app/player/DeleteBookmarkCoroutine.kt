/*
 * Deletes one bookmark by id through the view model's use case.
 */
package app.player

import no.rensavo.presentation.player.PlayerViewModel

internal suspend fun deleteBookmark(viewModel: PlayerViewModel, bookmarkId: String) {
    viewModel.deleteBookmarkUseCase.execute(bookmarkId)
}
