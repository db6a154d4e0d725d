/*
 * Requests one release, with the kind defaulting to ReleaseKind.RELEASE; the include parameter is
 * the download type headers, comma-joined through HeaderValueExtractor.EXTRACTOR.
 */
package app.release

import app.api2.DownloadType
import app.api2.HeaderValueExtractor
import app.api.IncludeBuilder
import app.release2.ReleaseKind

internal class ReleaseFetchRequest(
    private val forceRefresh: Boolean,
    private val repository: ReleaseRepository,
    private val releaseId: String,
) {
    suspend operator fun invoke() = repository.apiClient.getRelease(
        releaseId = releaseId,
        kind = repository.kind.valueOrElse(ReleaseKind.RELEASE),
        include =
        IncludeBuilder().types.apply {
            // These are added before the removal below, so a fetch without forceRefresh never
            // keeps TRACKS, whatever the builder started with.
            addAll(DownloadType.headers)
            // Tracks are only requested when the flag is set
            if (!forceRefresh) remove(DownloadType.TRACKS)
        }.joinToString(",", transform = HeaderValueExtractor.EXTRACTOR)
    )
}
