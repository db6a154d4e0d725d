/*
 * Builds, only when invoked, a message naming the playback id and the retrieved preview resource's
 * url.
 */
package app.playback

import app.catalog.PreviewResource

internal class PreviewResourceLogMessage(
    private val playbackId: String,
    private val preview: PreviewResource,
) : () -> String {
    override fun invoke(): String = "Retrieved playback preview resource for $playbackId: ${preview.url} "
}
