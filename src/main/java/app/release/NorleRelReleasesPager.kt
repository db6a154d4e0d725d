/*
 * A function object bound to one NorleRel id. Each call passes the caller's fields and filter JSON
 * straight to the API client and returns its Result.
 */
package app.release

internal class NorleRelReleasesPager(
    private val repository: ReleaseRepository,
    private val norleRelId: String,
) : suspend (String, String) -> Result<List<BeatRelease>> {
    override suspend fun invoke(fields: String, filterJson: String): Result<List<BeatRelease>> {
        return repository.apiClient.getReleasesByNorleRel(
            norleRelId = norleRelId,
            fields = fields,
            filterJson = filterJson,
        )
    }
}
