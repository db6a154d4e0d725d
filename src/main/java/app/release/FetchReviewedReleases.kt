package app.release

class FetchReviewedReleases(private val dataSource: ReleaseRemoteDataSource, private val userId: String) {
    suspend operator fun invoke(query: String): Result<ReviewedReleaseOverview>? {
        // The RELEASE key is sent along with the query.
        val spec = dataSource.alternateSource.keyFor(ReleaseKind.RELEASE)
        return dataSource.apiClient.fetchReviewed(userId, query, spec)
    }
}
