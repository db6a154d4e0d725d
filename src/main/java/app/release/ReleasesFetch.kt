/*
 * Fetches paged release groups for the stored search query and filter JSON. Callers supply only
 * the fields, and the collection type is the one the type mapper gives for ReleaseKind.RELEASE.
 */
package app.release

internal class ReleasesFetch(
    private val repository: ReleaseRepository,
    private val query: String,
    private val filterJson: String,
) : suspend (String) -> Result<PaginatedGroups> {
    override suspend fun invoke(fields: String): Result<PaginatedGroups> {
        return repository.apiClient.getReleaseGroupsPaged(
            search = query,
            fields = fields,
            type = repository.typeMapper.collectionType(ReleaseKind.RELEASE),
            filterJson = filterJson,
        )
    }
}
