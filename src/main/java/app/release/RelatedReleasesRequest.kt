package app.release

import app.release2.ReleaseKind

internal class RelatedReleasesRequest(
    private val repository: ReleaseRepository,
    private val releaseId: String,
) {
    /**
     * The kind falls back to ReleaseKind.RELEASE when repository.kind holds none.
     */
    suspend operator fun invoke() = repository.apiClient.getRelatedReleases(
        releaseId = releaseId,
        kind = repository.kind.valueOrElse(ReleaseKind.RELEASE)
    )
}
