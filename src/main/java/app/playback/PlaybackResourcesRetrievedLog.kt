/*
 * Builds, on invocation, a log line with the release id, source type and resource count.
 */
package app.playback

import app.catalog.PlaybackResources

class PlaybackResourcesRetrievedLog(private val releaseId: String, private val resources: PlaybackResources) : () -> String {
    override fun invoke() = "Retrieved playback resources for release $releaseId (${resources.sourceType}): " +
            "${resources.resources.size}"
}
