package app.release

internal class RelatedReleasesRequest(
    private val repository: ReleaseRepository,
    private val releaseId: String,
) {
    /**
     * The covers are asked in the sizes of the release kind (as ReleaseService asks them).
     */
    suspend operator fun invoke() = repository.apiClient.getRelatedReleases(
        releaseId = releaseId,
        preferredImageWidths = ReleaseService.COVER_SIZES
    )
}
