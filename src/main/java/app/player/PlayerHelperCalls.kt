package app.player

import app.download.DownloadController
import bookmark.CreatePlaybackBookmarkUseCase
import bookmark.DeleteBookmarkUseCase
import kotlinx.coroutines.flow.first
import no.rensavo.presentation.player.PlayerViewModel
import settings.UpdateStreamOnlyOnWifiSettingUseCase

// The names the player's helpers (CreateCarModeBookmarkCoroutine, DeleteBookmarkCoroutine,
// PlayerDownloadCoroutine, ConfirmMeteredStreamCoroutine) call the app's use cases by.

internal suspend fun CreatePlaybackBookmarkUseCase.execute(note: String) = invoke(note)

internal suspend fun DeleteBookmarkUseCase.execute(bookmarkId: String) = invoke(bookmarkId)

/** The download controller starts a release's download itself. */
internal val DownloadController.repository: DownloadController get() = this

internal suspend fun DownloadController.startDownload(releaseId: String) = download(releaseId)

/** "Stream only on Wi-Fi" answered: the setting takes [streamOnlyOnWifi]. */
internal suspend fun UpdateStreamOnlyOnWifiSettingUseCase.confirm(streamOnlyOnWifi: Boolean) = invoke(streamOnlyOnWifi)

/** Plays the playing release's bookmark [bookmarkId] (a refused "play bookmark", confirmed on mobile data). */
internal suspend fun playFromBookmarkById(viewModel: PlayerViewModel, bookmarkId: String) {
    viewModel.bookmarksStatus.first().firstOrNull { it.id == bookmarkId }?.let { viewModel.playBookmark(it) }
}
