/*
 * Fetches a release's track resources and, on success, stores their reader items under the current
 * navigation context id. Either outcome is turned into a Result<Unit>.
 */
package app.reader.item

import kotlinx.coroutines.flow.first
import app.navigation2.SessionNavigationHolder
import app.playback.ReleasePlaybackRepository
import app.progress4.AccountSettingsStore
import common.result.Result
import common.result.toUnit

/**
 * Loads the release's track items and stores them for the current navigation context.
 */
class ReaderItemPreparer(
    private val contextProvider: SessionNavigationHolder,
    private val itemRepository: AccountSettingsStore,
    private val trackRepository: ReleasePlaybackRepository
) {

    /**
     * The context flow is read only after the track fetch succeeds, so a failed fetch stores
     * nothing and passes its error through with the payload dropped.
     */
    suspend fun prepareItems(releaseId: String): Result<Unit> =
        when (val trackItemsResult = trackRepository.provideResources(releaseId)) {
            is Result.Success -> {
                val trackItems = trackItemsResult.data
                val contextId = contextProvider.createNavigationState().first()
                val readerTrackItems = trackItems.map { it.readerItem }
                itemRepository.putItems(contextId, readerTrackItems).toUnit()
            }
            is Result.Error -> trackItemsResult.toUnit()
        }

}
