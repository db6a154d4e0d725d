package app.playback.progress

import app.catalog.PlaybackResources
import app.catalog.PreviewResource
import app.catalog.ResourceType
import app.catalog.Track
import common.result.Result

/**
 * Where a release's playable resources come from: downloaded (encrypted) files or signed streams,
 * each behind its access check.
 */
interface PlaybackResourceProvider {

    suspend fun provideRegularPlaybackResources(
        releaseId: String,
        tracks: List<Track>,
        type: ResourceType,
    ): Result<PlaybackResources>

    suspend fun fetchPreviewResource(releaseId: String): Result<PreviewResource>
}
