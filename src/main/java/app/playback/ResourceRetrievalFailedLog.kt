/*
 * Builds, on invocation, a failure log line naming the release id.
 */
package app.playback

class ResourceRetrievalFailedLog(private val releaseId: String) : () -> String {
    override fun invoke() = "Retrieving resources failed for release $releaseId"
}
