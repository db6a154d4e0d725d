/*
 * Fetches categorized patches for a release. The stored feature ids are joined with commas into
 * one patchIds argument, so [a, b] becomes a,b, and the request type is fixed to "release".
 */
package app.release

internal class ReleaseFeaturesFetch(
    private val repository: ReleaseRepository,
    private val releaseId: String,
    private val features: List<String>,
) : suspend () -> Result<Map<String, List<CategorizedPatch>>> {
    override suspend fun invoke(): Result<Map<String, List<CategorizedPatch>>> {
        return repository.apiClient.getReleaseFeatures(
            patchIds = this@ReleaseFeaturesFetch.features.joinToString(separator = ","),
            releaseId = this@ReleaseFeaturesFetch.releaseId,
            type = "release",
        )
    }
}
