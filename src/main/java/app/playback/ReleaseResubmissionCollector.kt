/*
 * Collects release id and flag pairs and, for each, resubmits the release to the playback
 * controller as a release item. It then dispatches a load success or load error event carrying the
 * id.
 */
package app.playback

import app.catalog.PlaybackItemType
import app.dispatch.LogHelper
import app.playback.progress.ReleaseLoadResult.ReleaseLoadError
import app.playback.progress.ReleaseLoadResult.ReleaseLoadSuccess
import common.result.Result.Error
import common.result.Result.Success
import kotlinx.coroutines.flow.FlowCollector

class ReleaseResubmissionCollector<T>(private val scope: PlaybackScope2) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked, so a value that is not a Pair fails here with a
        // ClassCastException.
        handleResubmission(value as Pair<String, Boolean>)
    }

    private suspend fun handleResubmission(value: Pair<String, Boolean>) {
        val id = value.first

        LogHelper.verbose(scope) {
            "Resubmitting active release $id preview due accessible status change"
        }

        when (val result = scope.playbackController.submit(id, null, PlaybackItemType.RELEASE)) {
            is Success<*> -> scope.eventOperator.dispatch(ReleaseLoadSuccess(id))
            is Error -> {
                scope.eventOperator.dispatch(ReleaseLoadError(id, result.error))
            }
        }
    }
}
