package playback

import app.catalog.Bookmark
import app.playback.BeatPlaybackController
import common.result.Result

/** Plays a release from a bookmark's position through the release player. */
class PlayBookmarkUseCase(private val controller: BeatPlaybackController) {
    suspend fun execute(releaseId: String, bookmark: Bookmark): Result<Unit> =
        controller.playFromBookmark(releaseId, bookmark)
}
