package app.release

import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto
import retrofit2.Response

class FetchReviewedReleases(private val dataSource: ReleaseRepository, private val userId: String) {
    suspend operator fun invoke(query: String): Response<ReleasesCollectionResultDto>? {
        // The release kind's cover sizes are sent along with the query.
        val spec = ReleaseService.COVER_SIZES
        return dataSource.apiClient.fetchReviewed(userId, query, spec)
    }
}
