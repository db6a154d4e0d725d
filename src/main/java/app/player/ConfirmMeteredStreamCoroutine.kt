/*
 * Replays a held-back player action. It first calls confirm with false on the view model's
 * confirmation, then launches the matching top-player command, or bookmark playback, in the view
 * model's scope.
 */
package app.player

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.presentation.player.PlayerViewModel

internal suspend fun confirmMeteredStream(viewModel: PlayerViewModel, action: PlayerAction) {
    viewModel.confirmation.confirm(false)
    when (action) {
        PlayerAction.TogglePlayback -> {
            // Player commands run on Default and bookmark playback runs on IO; each launch returns
            // without waiting for the work to finish.
            viewModel.viewModelScope.launch(Dispatchers.Default) { viewModel.topPlayer.togglePlayback() }
        }
        is PlayerAction.PlayBookmark -> viewModel.viewModelScope.launch(Dispatchers.IO) { playFromBookmarkById(viewModel, action.bookmarkId) }
        PlayerAction.FastForward -> viewModel.viewModelScope.launch(Dispatchers.Default) { viewModel.topPlayer.fastForward() }
        PlayerAction.Rewind -> viewModel.viewModelScope.launch(Dispatchers.Default) { viewModel.topPlayer.rewind() }
        is PlayerAction.Seek -> viewModel.viewModelScope.launch(Dispatchers.Default) { viewModel.topPlayer.seekTo(action.position) }
    }
}
