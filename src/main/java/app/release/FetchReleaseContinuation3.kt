package app.release

class FetchReleaseContinuation3(private val repository: ReleaseRepository, private val releaseId: String) {
	/**
	 * Delegates straight to the repository's release endpoint (its headers filled in by the service).
	 */
	suspend operator fun invoke() = repository.service.getRelease(releaseId)
}
