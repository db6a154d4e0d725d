package app.player

import kotlinx.coroutines.CoroutineScope
import no.rensavo.presentation.player.PlayerViewModel

// The blocks the full-screen player's dialog answers (PlayerLoadAction, PlayerCancelAction,
// PlayerStopAction, PlayerResetAction) launch on the view model's scope.

/** "Download on mobile data": the setting is turned off and the download starts. */
class ConfirmMeteredDownloadJob(private val viewModel: PlayerViewModel, private val unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.confirmMeteredDownload()
}

class CancelDownloadCoroutine(private val viewModel: PlayerViewModel, private val unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.cancelDownload()
}

class RemoveDownloadCoroutine(private val viewModel: PlayerViewModel, private val unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.removeDownload()
}

class NavigateToLoginCoroutine(private val viewModel: PlayerViewModel, private val unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.logIn()
}
