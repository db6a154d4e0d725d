/*
 * Fetches a release's alternates through the repository's API client when invoked.
 */
package app.release

class FetchReleaseAlternatesContinuation3(
	private val repository: ReleaseRepository,
	private val releaseId: String,
) {
	suspend operator fun invoke() = repository.apiClient.getReleaseAlternates(releaseId)
}
