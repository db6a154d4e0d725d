/*
 * Fetches one page of releases by resolving the release kind's name, building a page key from the
 * page, the page size and a fixed label, and passing both to the supplied function.
 */
package app.release

import app.entity.ReleaseKind
import app.logging.PageKeys
import app.network.ApiResponse
import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto

class FetchReleasesPage(
  private val fetchFunction: suspend (String, String) -> ApiResponse<ReleasesCollectionResultDto>,
  private val remoteSource: ReleaseRemoteDataSource,
  private val page: Int,
  private val pageSize: Int,
  ) {
    suspend operator fun invoke(): ApiResponse<ReleasesCollectionResultDto> {
      val releaseType = remoteSource.resolver.getKindName(ReleaseKind.RELEASE)
      val pageKey = PageKeys.build(page, pageSize, "releases")
      return fetchFunction(releaseType, pageKey)
    }
  }
