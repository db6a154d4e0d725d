package app.playback

import app.catalog.PlaybackItemType
import app.dispatch.LogHelper
import app.playback.progress.ReleaseLoadResult.ReleaseLoadError
import app.playback.progress.ReleaseLoadResult.ReleaseLoadSuccess
import common.result.Result
import kotlinx.coroutines.CoroutineScope

/**
 * Plays the release a media browser client (car, Assistant) picked: the media id is the release id
 * ContentTree gave the item. The outcome goes to the scope's event operator.
 */
class PlayFromMediaIdJob(
    private val scope: PlaybackScope2,
    private val mediaId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        LogHelper.debug(scope) { "Playing release $mediaId from media id" }
        when (val result = scope.playbackController.start(mediaId, PlaybackTrigger.REMOTE_CONTROL, PlaybackItemType.RELEASE)) {
            is Result.Success -> scope.eventOperator.dispatch(ReleaseLoadSuccess(mediaId))
            is Result.Error -> scope.eventOperator.dispatch(ReleaseLoadError(mediaId, result.error))
        }
    }
}
