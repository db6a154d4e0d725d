/*
 * Fetches the tracks of one release through the repository's API client, suspending until the call
 * returns.
 */
package app.download

import app.content.ReleaseKind

/**
 * The release id is fixed at construction, so every invocation requests the same release.
 */
internal class FetchReleaseTracksRequest(
    private val repository: DownloadRepository,
    private val releaseId: String
) {

    suspend operator fun invoke() =
        repository.apiClient.getTracks(
            id = releaseId,
            authorization = repository.releaseCache.keyFor(ReleaseKind.RELEASE),
            type = "release-tracks"
        )
}
