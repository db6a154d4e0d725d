/*
 * A function object bound to one release group id. Each call passes the caller's fields and filter
 * JSON to the API client's release-group query and returns its Result unchanged.
 */
package app.release

internal class ReleaseGroupPager(
    private val repository: ReleaseRepository,
    private val groupId: String,
) : suspend (String, String) -> Result<List<GroupedBeatRelease>> {
    override suspend fun invoke(fields: String, filterJson: String): Result<List<GroupedBeatRelease>> {
        return repository.apiClient.getReleasesByReleaseGroup(
            releaseGroupId = groupId,
            fields = fields,
            filterJson = filterJson,
        )
    }
}
