package app.release

class FetchReleaseContinuation3(private val repository: ReleaseRepository, private val releaseId: String) {
	/**
	 * Delegates straight to the repository's api client, without mapping the response.
	 */
	suspend operator fun invoke() = repository.apiClient.getRelease(releaseId)
}
