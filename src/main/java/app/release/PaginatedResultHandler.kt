/*
 * Stores the remote ids of a page of releases against one release id.
 */
package app.release

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.rensavo.data.common.model.dto.ReleaseDto

class PaginatedResultHandler(
  private val repository: BeatReleaseRepository,
  private val releases: List<ReleaseDto>,
  private val releaseId: String,
) {
  /**
   * Returns the launched Job without waiting for the save, so join it if completion matters.
   */
  suspend operator fun invoke(scope: CoroutineScope) =
    scope.launch {
      repository.savePaginatedReleases(
        remoteIds = releases.map { it.id },
        releaseId = releaseId,
      )
    }
}
